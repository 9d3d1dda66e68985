// Stand-in for Forge 47's loader: finds the mods beside META-INF/mods.toml, constructs them, binds subscribers, fires the mod-bus stages.
package net.minecraftforge.fml;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    static Path gameDir;
    public static String loading;
    static final Map<ForgeConfigSpec, Path> configs = new LinkedHashMap<>();
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static final List<Class<?>> CLASSES = new ArrayList<>();

    public static IEventBus modBus(String modid) { return MOD_BUSES.computeIfAbsent(modid, id -> IEventBus.create()); }

    public static Map<String, IEventBus> mods() { return Collections.unmodifiableMap(MOD_BUSES); }

    /** Re-reads every registered config file, as Forge does when one changes. */
    public static void reloadConfigs() { configs.forEach(ForgeConfigSpec::load); }

    public static List<Class<?>> annotated(Class<? extends Annotation> annotation) {
        return CLASSES.stream().filter(c -> c.isAnnotationPresent(annotation)).toList();
    }

    /**
     * Only registry, IMC enqueue and client setup stages fire; Forge's common setup and IMC
     * processing never do.
     */
    public static void load(Path gameDirectory) throws Exception {
        if (!CLASSES.isEmpty()) throw new IllegalStateException("Mods are already loaded");
        gameDir = gameDirectory;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    CLASSES.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                }
            }
        }
        Items.bootstrap();
        for (Class<?> modClass : annotated(Mod.class)) {
            loading = modClass.getAnnotation(Mod.class).value();
            modBus(loading);
            modClass.getConstructor().newInstance();
        }
        // The start is an integrated client and server, so subscribers of both sides are bound.
        for (Class<?> subscriber : annotated(Mod.EventBusSubscriber.class)) {
            // Dist is ignored, and an empty modid gets a bus of its own instead of the declaring
            // mod's.
            Mod.EventBusSubscriber info = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            (info.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus(info.modid()) : MinecraftForge.EVENT_BUS).register(subscriber);
        }
        for (var registry : BuiltInRegistries.ORDER) MOD_BUSES.values().forEach(bus -> bus.post(new RegisterEvent(registry)));
        MOD_BUSES.values().forEach(bus -> bus.post(new InterModEnqueueEvent()));
        for (IEventBus bus : MOD_BUSES.values()) {
            FMLClientSetupEvent event = new FMLClientSetupEvent();
            bus.post(event);
            // Queued work runs right after this bus's event; Forge runs it once every mod's setup
            // event is done.
            event.runQueuedWork();
        }
    }
}
