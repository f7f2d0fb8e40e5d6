/*
 * Declares the mod's one entity type, ichigofxentity, backed by RoslonfxentityEntity, in a
 * deferred entity-type register under cursedfate_ichigo. On the mod event bus, common setup queues
 * RoslonfxentityEntity.init, and the attribute creation event attaches whatever
 * RoslonfxentityEntity.createAttributes builds. registerAttributes calls ICHIGOFXENTITY.get(), so
 * it depends on the register having already run.
 */
package com.renmelix.cursedfate_ichigo.init;

import com.renmelix.cursedfate_ichigo.entity.RoslonfxentityEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CursedfateIchigoModEntities {
    public static final DeferredRegister<EntityType<?>> REGISTRY =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "cursedfate_ichigo");

    /**
     * A tracking range of 64 and an update interval of 3 control how far and how often the server
     * syncs this entity to clients. Client-side instances come from the custom client factory.
     */
    public static final RegistryObject<EntityType<RoslonfxentityEntity>> ICHIGOFXENTITY =
            register("ichigofxentity",
                    EntityType.Builder.<RoslonfxentityEntity>m_20704_(RoslonfxentityEntity::new, MobCategory.MONSTER)
                            .setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
                            .setCustomClientFactory(RoslonfxentityEntity::new)
                            .m_20719_().m_20699_(0.2f, 0.2f));

    private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
        // The builder only becomes a type inside the supplier, when the register fires, and it
        // receives the registry name through m_20712_.
        return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
    }

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        // enqueueWork moves init to the main thread after the parallel setup phase.
        event.enqueueWork(() -> {
            RoslonfxentityEntity.init();
        });
    }

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ICHIGOFXENTITY.get(), RoslonfxentityEntity.createAttributes().m_22265_());
    }
}
