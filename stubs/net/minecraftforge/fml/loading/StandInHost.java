// Stand-in for the Forge loader and for Minecraft's client with its integrated server, in one process, as a
// single-player game runs: it loads the mod that mods.toml declares, fires the loading events, starts a server with
// one level, lets players join (each with a client twin) and ticks the level. Nothing is drawn and no real network
// is used.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.tomlj.Toml;
import org.tomlj.TomlArray;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.locale.Language;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class StandInHost {
	public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = IForgeRegistry.create("creative_mode_tab");
	public static final Map<EntityType<?>, AttributeSupplier> ATTRIBUTES = new LinkedHashMap<>();
	public static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = new LinkedHashMap<>();
	private static Object loadedMod;

	public final MinecraftServer server = new MinecraftServer();
	public final ServerLevel level = server.overworld();
	public final ClientLevel clientLevel = new ClientLevel();

	private StandInHost() {
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().getDispatcher()));
		Minecraft.m_91087_().f_91073_ = clientLevel;
	}

	/** Loads the mod the first time (a game loads its mods once), then starts a new integrated server. */
	public static synchronized StandInHost start() {
		if (loadedMod == null)
			loadedMod = loadMod();
		return new StandInHost();
	}

	public static Object loadedMod() {
		return loadedMod;
	}

	private static Object loadMod() {
		try {
			ClassLoader loader = StandInHost.class.getClassLoader();
			URL toml = loader.getResource("META-INF/mods.toml");
			if (toml == null)
				throw new IllegalStateException("No META-INF/mods.toml on the classpath");
			List<String> modIds = new ArrayList<>();
			try (InputStream in = toml.openStream()) {
				TomlArray mods = Toml.parse(in).getArray("mods");
				for (int i = 0; mods != null && i < mods.size(); i++)
					modIds.add(mods.getTable(i).getString("modId"));
			}
			Class<?> modClass = null;
			List<Class<?>> subscribers = new ArrayList<>();
			for (String name : classNames(toml.toURI())) {
				Class<?> type = Class.forName(name, false, loader);
				Mod mod = type.getAnnotation(Mod.class);
				if (mod != null) {
					if (!modIds.contains(mod.value()))
						throw new IllegalStateException("Mod " + mod.value() + " is not declared in mods.toml " + modIds);
					// With several @Mod classes the last in sorted order wins and only it is
					// built, where Forge constructs every declared mod.
					modClass = type;
				}
				if (type.isAnnotationPresent(Mod.EventBusSubscriber.class))
					subscribers.add(type);
			}
			if (modClass == null)
				throw new IllegalStateException("No @Mod class for " + modIds);
			String modId = modClass.getAnnotation(Mod.class).value();
			IEventBus modBus = IEventBus.create();
			new FMLJavaModLoadingContext(modBus);
			Object mod = modClass.getConstructor().newInstance();
			for (Class<?> type : subscribers) {
				Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
				// Only the side is checked and the modid element is ignored, whereas Forge skips a
				// subscriber that names another mod.
				if (Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist))
					(subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(Class.forName(type.getName(), true, loader));
			}
			Language.load(modId);
			for (IForgeRegistry<?> registry : List.of(ForgeRegistries.ITEMS, ForgeRegistries.SOUND_EVENTS, ForgeRegistries.ENTITY_TYPES, CREATIVE_MODE_TABS))
				modBus.post(new RegisterEvent(registry));
			FMLCommonSetupEvent commonSetup = new FMLCommonSetupEvent();
			modBus.post(commonSetup);
			commonSetup.runEnqueuedWork();
			modBus.post(new FMLClientSetupEvent());
			modBus.post(new EntityAttributeCreationEvent(ATTRIBUTES));
			modBus.post(new EntityRenderersEvent.RegisterRenderers(RENDERERS));
			return mod;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (ReflectiveOperationException | java.net.URISyntaxException e) {
			throw new IllegalStateException("The mod failed to load", e);
		}
	}

	/** Every class in the mod file that holds mods.toml, a folder or a jar. */
	private static List<String> classNames(URI toml) throws IOException {
		if (toml.getScheme().equals("jar"))
			FileSystems.newFileSystem(toml, Map.of());
		Path root = Path.of(toml).getParent().getParent();
		try (Stream<Path> files = Files.walk(root)) {
			return files.map(p -> root.relativize(p).toString()).filter(p -> p.endsWith(".class"))
					.map(p -> p.substring(0, p.length() - 6).replace('/', '.').replace('\\', '.')).sorted().toList();
		}
	}

	/** A player joins: a ServerPlayer in the level, its Connection, and its client twin with the same id. */
	public ServerPlayer join(String name, int permissionLevel) {
		ServerPlayer player = new ServerPlayer(level, name, permissionLevel);
		level.addEntity(player);
		server.m_129919_().m_184193_().add(new Connection());
		AbstractClientPlayer twin = new AbstractClientPlayer(clientLevel, name);
		twin.setId(player.m_19879_());
		twin.setUUID(player.m_20148_());
		clientLevel.addEntity(twin);
		return player;
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			level.tick();
	}
}
