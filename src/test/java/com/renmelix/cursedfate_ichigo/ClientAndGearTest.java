/*
 * Checks the client-facing side of the mod on a StandInHost. It covers how the animation packet
 * changes a client player's animation layer and when the ability screen textures are replaced. It
 * also checks the essence item's properties and tooltip, and that every armor piece and sword is
 * drawn by GeckoLib from files shipped with the mod. Each test starts its own host, and the static
 * helpers send, client and shipped are shared between tests.
 */
package com.renmelix.cursedfate_ichigo;

import static com.renmelix.cursedfate_ichigo.init.CursedfateIchigoModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.renmelix.cursedfate_ichigo.client.renderer.IchigoSoulSaviorArmorArmorRenderer;
import com.renmelix.cursedfate_ichigo.client.renderer.IchigoTrinityArmorArmorRenderer;
import com.renmelix.cursedfate_ichigo.item.IchigoTrinityArmorItem;
import com.renmelix.cursedfate_ichigo.item.model.IchigosBankaiItemModel;
import com.renmelix.cursedfate_ichigo.item.model.IchigosZanpakutoItemModel;
import com.renmelix.cursedfate_ichigo.procedures.AbilityTexturesProcedure;
import com.renmelix.cursedfate_ichigo.procedures.SetupAnimationsProcedure.CursedfateIchigoModAnimationMessage;

import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;

import java.awt.image.BufferedImage;
import java.io.InputStreamReader;
import java.util.*;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.*;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.loading.StandInHost;
import net.minecraftforge.network.NetworkDirection;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.GeoItemRenderer;

class ClientAndGearTest {
	static final String MOD = "cursedfate_ichigo";

	/**
	 * Walks the message rules in order. An id with no entity changes nothing, and a known id sets
	 * the named animation in third-person model mode. An unknown name keeps the current animation,
	 * and an active animation is replaced only when override is true.
	 */
	@Test
	void animationMessageSetsNamedAnimationOnClientPlayer() {
		StandInHost host = StandInHost.start();
		ServerPlayer p = host.join("Anim", 4);
		int id = p.m_19879_();
		// The client level has a twin of the server player under the same entity id, and the
		// animation layer lives on that twin.
		AbstractClientPlayer twin = (AbstractClientPlayer) host.clientLevel.m_6815_(id);
		ModifierLayer<?> layer = assertInstanceOf(ModifierLayer.class, twin.animationData.get(new ResourceLocation(MOD, "player_animation")));
		assertNull(layer.getAnimation());
		// Adding 1000 only has to land on an id no entity has, since the host holds a single
		// player.
		send(host, "getsugalaunch", id + 1000, true);
		assertNull(layer.getAnimation(), "unknown entity id");
		send(host, "getsugalaunch", id, true);
		KeyframeAnimationPlayer set = assertInstanceOf(KeyframeAnimationPlayer.class, layer.getAnimation());
		assertEquals("getsugalaunch", set.getData().name());
		assertEquals(FirstPersonMode.THIRD_PERSON_MODEL, set.getFirstPersonMode());
		send(host, "nosuchanimation", id, true);
		assertSame(set, layer.getAnimation(), "unknown animation name");
		send(host, "ceroend", id, false);
		assertSame(set, layer.getAnimation(), "active animation without override");
		send(host, "ceroend", id, true);
		assertEquals("ceroend", ((KeyframeAnimationPlayer) layer.getAnimation()).getData().name());
	}

	/**
	 * sendTo needs a connection, so this takes the first one in the server's list; with one joined
	 * player, that is the player's own.
	 */
	static void send(StandInHost host, String name, int id, boolean override) {
		CursedfateIchigoMod.PACKET_HANDLER.sendTo(new CursedfateIchigoModAnimationMessage(Component.m_237113_(name), id, override),
				host.server.m_129919_().m_184193_().get(0), NetworkDirection.PLAY_TO_CLIENT);
	}

	/**
	 * The swap must depend on the level. On the server level both registered textures stay in
	 * place and open. On the client level they are closed and replaced by SimpleTextures loaded
	 * from the mod's own image files.
	 */
	@Test
	void abilityTexturesReplaceBaseScreensOnClientOnly() throws Exception {
		StandInHost host = StandInHost.start();
		ServerPlayer p = host.join("Tex", 4);
		TextureManager tm = Minecraft.m_91087_().m_91097_();
		ResourceLocation[] targets = { new ResourceLocation("cursedfate", "textures/screens/abilities.png"),
				new ResourceLocation("cursedfate", "textures/screens/customtechicon.png") };
		String[] files = { "textures/screens/abiltiies.png", "textures/screens/customtechniqueicon.png" };
		SimpleTexture[] old = new SimpleTexture[2];
		// Placing known textures first lets the test check by identity that they survive the
		// server call and are closed by the client call.
		for (int i = 0; i < 2; i++)
			tm.m_118495_(targets[i], old[i] = new SimpleTexture(new ResourceLocation("cursedfate", "old" + i)));
		AbilityTexturesProcedure.execute(host.level, p);
		for (int i = 0; i < 2; i++) {
			assertSame(old[i], tm.getTexture(targets[i]), "server level");
			assertFalse(old[i].isClosed());
		}
		// The client call passes the client twin of the player, found by its id, not the server
		// player.
		AbilityTexturesProcedure.execute(host.clientLevel, host.clientLevel.m_6815_(p.m_19879_()));
		for (int i = 0; i < 2; i++) {
			assertTrue(old[i].isClosed());
			SimpleTexture now = assertInstanceOf(SimpleTexture.class, tm.getTexture(targets[i]));
			assertEquals(new ResourceLocation(MOD, files[i]), now.getLocation());
			BufferedImage want = ImageIO.read(ClientAndGearTest.class.getResource("/assets/" + MOD + "/" + files[i]));
			BufferedImage got = now.getImage();
			assertNotNull(got, "texture not loaded");
			int w = want.getWidth(), h = want.getHeight();
			assertEquals(List.of(w, h), List.of(got.getWidth(), got.getHeight()));
			// Sizes are matched first and then every ARGB value, so the loaded image must be that
			// exact file and not just something at the same path.
			assertArrayEquals(want.getRGB(0, 0, w, h, null, 0, w), got.getRGB(0, 0, w, h, null, 0, w));
		}
	}

	/**
	 * Besides stack size, rarity, fire resistance and the true from m_5812_, the tooltip must keep
	 * the line already in the list. It must also end with the two description lines from
	 * en_us.json.
	 */
	@Test
	void essenceIsRareGlintingFireproofWithTwoDescriptionLines() throws Exception {
		StandInHost host = StandInHost.start();
		Item item = OTHERWORLDLY_CURSE_ESSENCE.get();
		ItemStack stack = new ItemStack(item);
		assertEquals(64, item.getMaxStackSize());
		assertEquals(Rarity.RARE, item.getRarity());
		assertTrue(item.m_5812_(stack));
		assertTrue(item.isFireResistant());
		Map<?, ?> lang;
		try (InputStreamReader in = new InputStreamReader(ClientAndGearTest.class.getResourceAsStream("/assets/" + MOD + "/lang/en_us.json"), "UTF-8")) {
			lang = new Gson().fromJson(in, Map.class);
		}
		String key = "item.cursedfate_ichigo.otherworldly_curse_essence.description_";
		// Seeded with one line so the test can see that m_7373_ appends. The ArrayList copy is
		// needed because a List.of list cannot be changed.
		List<Component> tooltip = new ArrayList<>(List.of(Component.m_237113_("first")));
		item.m_7373_(stack, host.level, tooltip, null);
		List<String> lines = tooltip.stream().map(Component::getString).toList();
		// Three at least: the seed plus two description lines, with anything else the method adds
		// allowed in between.
		assertTrue(lines.size() >= 3);
		assertEquals("first", lines.get(0));
		// The last two lines must equal the lang values for description_0 and description_1, in
		// that order.
		assertEquals(List.of(lang.get(key + "0"), lang.get(key + "1")), lines.subList(lines.size() - 2, lines.size()));
	}

	/**
	 * Each armor piece must return its set's renderer, prepared for the slot and stack it was
	 * asked about. That renderer must have the eight armor bones in a fixed order and a render
	 * type on the model's texture. Each sword must return a GeoItemRenderer over its own model.
	 */
	@Test
	@SuppressWarnings({ "rawtypes", "unchecked" })
	void gearIsDrawnByGeckoLibFromShippedResources() {
		StandInHost host = StandInHost.start();
		AbstractClientPlayer twin = (AbstractClientPlayer) host.clientLevel.m_6815_(host.join("Gear", 4).m_19879_());
		List<String> bones = List.of("armorHead", "armorBody", "armorRightArm", "armorLeftArm", "armorRightLeg", "armorLeftLeg", "armorRightBoot",
				"armorLeftBoot");
		Set<Class<?>> models = new HashSet<>();
		// Seven pieces: the trinity list has no helmet, while the soul savior list has all four.
		for (ArmorItem item : List.of(ICHIGO_TRINITY_ARMOR_CHESTPLATE.get(), ICHIGO_TRINITY_ARMOR_LEGGINGS.get(), ICHIGO_TRINITY_ARMOR_BOOTS.get(),
				ICHIGO_SOUL_SAVIOR_ARMOR_HELMET.get(), ICHIGO_SOUL_SAVIOR_ARMOR_CHESTPLATE.get(), ICHIGO_SOUL_SAVIOR_ARMOR_LEGGINGS.get(),
				ICHIGO_SOUL_SAVIOR_ARMOR_BOOTS.get())) {
			GeoItem geo = assertInstanceOf(GeoItem.class, item);
			HumanoidModel<?> m = client(item).getHumanoidArmorModel(twin, new ItemStack(item), item.getType().getSlot(), new HumanoidModel<>());
			assertEquals(item instanceof IchigoTrinityArmorItem ? IchigoTrinityArmorArmorRenderer.class : IchigoSoulSaviorArmorArmorRenderer.class,
					m.getClass());
			GeoArmorRenderer r = (GeoArmorRenderer) m;
			assertEquals(item.getType().getSlot(), r.getCurrentSlot());
			assertSame(item, r.getCurrentStack().getItem());
			// Compared as a list, so renaming or reordering any bone fails the test.
			assertEquals(bones, r.getArmorBones().stream().map(b -> ((GeoBone) b).getName()).toList());
			assertEquals(r.getGeoModel().getTextureResource(geo), r.getRenderType(item, null, null, 0).texture());
			shipped(r.getGeoModel(), geo, models);
		}
		Map<Item, Class<?>> swords = Map.of(ICHIGOS_ZANPAKUTO.get(), IchigosZanpakutoItemModel.class, ICHIGOS_BANKAI.get(), IchigosBankaiItemModel.class);
		swords.forEach((sword, model) -> {
			GeoItem geo = assertInstanceOf(GeoItem.class, sword);
			GeoItemRenderer<?> r = assertInstanceOf(GeoItemRenderer.class, client(sword).getCustomRenderer());
			assertEquals(model, r.getGeoModel().getClass());
			shipped(r.getGeoModel(), geo, models);
		});
		// Nine items must resolve to exactly four distinct model classes between them.
		assertEquals(4, models.size());
	}

	/**
	 * Collects what initializeClient hands to its consumer and requires exactly one extension.
	 */
	static IClientItemExtensions client(Item item) {
		List<IClientItemExtensions> got = new ArrayList<>();
		item.initializeClient(got::add);
		assertEquals(1, got.size());
		return got.get(0);
	}

	/**
	 * Records the model's class and checks that the model, animation and texture files it names
	 * for the item are on the test classpath under assets/namespace/path.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	static void shipped(GeoModel model, GeoItem item, Set<Class<?>> seen) {
		seen.add(model.getClass());
		for (Object o : List.of(model.getModelResource(item), model.getAnimationResource(item), model.getTextureResource(item))) {
			ResourceLocation rl = (ResourceLocation) o;
			assertNotNull(ClientAndGearTest.class.getResource("/assets/" + rl.getNamespace() + "/" + rl.getPath()), rl + " missing");
		}
	}
}
