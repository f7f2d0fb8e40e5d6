/*
 * On the client, swaps two screen textures of the cursedfate namespace for this mod's images by
 * editing the texture manager's internal map. execute chooses the two pairs and
 * forceReplaceTexture does the swap: it tries one reflected field name, then a second, and if
 * reflection fails it falls back to the manager's own release and register calls. Nothing stops
 * repeat work, so each call reloads both textures.
 */
package com.renmelix.cursedfate_ichigo.procedures;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class AbilityTexturesProcedure {
	
	private static boolean texturesReplaced = false;
	private static String lastTechnique = "";
	
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// Only runs on the client side, where Minecraft's texture manager exists; on a server
		// level the call does nothing.
		if (world.m_5776_()) {
			Minecraft mc = Minecraft.m_91087_();
			TextureManager textureManager = mc.m_91097_();
			
			forceReplaceTexture(
				textureManager,
				new ResourceLocation("cursedfate", "textures/screens/abilities.png"),
				new ResourceLocation("cursedfate_ichigo", "textures/screens/abiltiies.png")
			);
			
			forceReplaceTexture(
				textureManager,
				new ResourceLocation("cursedfate", "textures/screens/customtechicon.png"),
				new ResourceLocation("cursedfate_ichigo", "textures/screens/customtechniqueicon.png")
			);
		}
	}
	
	private static void forceReplaceTexture(TextureManager textureManager, ResourceLocation target, ResourceLocation newTexture) {
		try {
			try {
				// The map is read by reflection because it is private; if this field name is
				// absent, the catch below tries the name byPath.
				Field mapField = TextureManager.class.getDeclaredField("f_118464_");
				mapField.setAccessible(true);
				
				@SuppressWarnings("unchecked")
				Map<ResourceLocation, AbstractTexture> textureMap = (Map<ResourceLocation, AbstractTexture>) mapField.get(textureManager);
				
				// Closing the removed texture frees its GPU image; the new texture keeps the old
				// key, so anything that draws the target location now draws the replacement file.
				AbstractTexture oldTexture = textureMap.remove(target);
				if (oldTexture != null) {
					oldTexture.close();
				}
				
				SimpleTexture newTex = new SimpleTexture(newTexture);
				textureMap.put(target, newTex);
				// The new texture is loaded right away through the client resource manager rather
				// than waiting for a later bind.
				newTex.m_6704_(Minecraft.m_91087_().m_91098_());
				
			} catch (NoSuchFieldException e) {
				Field mapField = TextureManager.class.getDeclaredField("byPath");
				mapField.setAccessible(true);
				
				@SuppressWarnings("unchecked")
				Map<ResourceLocation, AbstractTexture> textureMap = (Map<ResourceLocation, AbstractTexture>) mapField.get(textureManager);
				
				AbstractTexture oldTexture = textureMap.remove(target);
				if (oldTexture != null) {
					oldTexture.close();
				}
				
				SimpleTexture newTex = new SimpleTexture(newTexture);
				textureMap.put(target, newTex);
				newTex.m_6704_(Minecraft.m_91087_().m_91098_());
			}
			
		} catch (Exception e) {
			System.err.println("Reflection method failed, trying standard approach...");
			try {
				// Fallback path: release whatever is bound to the target, then register a fresh
				// texture for the replacement file under the same key. Errors here are only
				// printed.
				textureManager.m_118513_(target);
				SimpleTexture newTex = new SimpleTexture(newTexture);
				textureManager.m_118495_(target, newTex);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
