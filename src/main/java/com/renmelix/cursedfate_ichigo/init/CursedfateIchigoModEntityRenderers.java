/*
 * Binds the ichigofxentity type to RoslonfxentityRenderer on the client only, using the mod-bus
 * renderer registration event.
 */
package com.renmelix.cursedfate_ichigo.init;

import com.renmelix.cursedfate_ichigo.client.renderer.RoslonfxentityRenderer;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class CursedfateIchigoModEntityRenderers {
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Needs the entity type to be registered before this event so that get() has a value.
        event.registerEntityRenderer(CursedfateIchigoModEntities.ICHIGOFXENTITY.get(), RoslonfxentityRenderer::new);
    }
}
