// Stand-in for the game's launcher and mod loader: it loads the mods on the classpath, then plays
// hits on a living entity and prints what the client shows. It sits beside Particle to read its state.
package net.minecraft.client.particle;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ParticleFactoryRegisterEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class Launcher {
    public static final EventBus GAME_BUS = new EventBus();

    /**
     * Loads the mod in each class folder that holds a META-INF/mods.toml: constructs its @Mod class,
     * registers each client-side @Mod.EventBusSubscriber on its bus, then fires the registry event and
     * ParticleFactoryRegisterEvent on the mod bus.
     */
    public static void load() throws Exception {
        // This one bus is shared by every mod loaded here, whereas Forge gives each mod its own
        // mod event bus.
        EventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ClassLoader loader = Launcher.class.getClassLoader();
        for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
            for (Class<?> type : classes) {
                if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : GAME_BUS).register(type);
                }
            }
        }
        // A single RegisterEvent is posted here, after every mod is constructed; Forge posts one
        // per registry, each naming its registry.
        modBus.post(new RegisterEvent());
        modBus.post(new ParticleFactoryRegisterEvent());
    }

    /** Arguments: the entity's max health, then the damage of each hit. */
    public static void main(String[] args) throws Exception {
        load();
        System.out.println("loaded particle types " + ForgeRegistries.PARTICLE_TYPES.keySet()
                + " and channels " + NetworkRegistry.CHANNELS.keySet());
        Minecraft minecraft = Minecraft.m_91087_();
        ParticleEngine engine = minecraft.f_91061_;
        ClientLevel level = minecraft.f_91073_ = new ClientLevel();
        LivingEntity entity = new LivingEntity(new Level(false), 0.5, 0, 0.5, 1.8f, Float.parseFloat(args[0]));
        Camera camera = new Camera(new Vec3(0.5, 1.62, 3));

        for (int i = 1; i < args.length; i++) {
            float damage = Float.parseFloat(args[i]);
            Set<Particle> before = new HashSet<>(engine.particles);
            int dust = level.dustCount;
            NetworkRegistry.CHANNELS.values().forEach(channel -> channel.received.clear());
            // As in Forge, LivingDamageEvent fires before health drops, so the handler sees the
            // health from before the hit. The stub entity does not apply the damage itself, so the
            // next line lowers it, clamped at 0.
            GAME_BUS.post(new LivingDamageEvent(entity, damage));
            float health = entity.health;
            entity.health = Math.max(0, health - damage);
            System.out.printf("%nhit of %.1f: health %.1f -> %.1f%n", damage, health, entity.health);
            for (SimpleChannel channel : NetworkRegistry.CHANNELS.values()) {
                for (Object message : channel.received) System.out.println("  client received " + describe(message));
            }

            List<Particle> drops = new ArrayList<>(engine.added);
            long straightDown = drops.stream().filter(drop -> drop.f_107215_ == 0 && drop.f_107217_ == 0).count();
            int ticks = 0;
            for (; drops.stream().anyMatch(drop -> !drop.removed); ticks++) engine.tick();
            List<Particle> splatters = engine.particles.stream().filter(particle -> !before.contains(particle)).toList();
            System.out.printf("  %d drops spawned: %d sprayed, %d with no sideways motion; all landed after %d ticks, leaving %d splatters and %d dust%n",
                    drops.size(), drops.size() - straightDown, straightDown, ticks, splatters.size(), level.dustCount - dust);
            for (Particle splatter : splatters) {
                TextureSheetParticle textured = (TextureSheetParticle) splatter;
                System.out.printf("    splatter size %.2f red %.2f alpha %.2f sprite %s%n",
                        textured.f_107663_, textured.f_107227_, textured.f_107230_, textured.sprite);
            }
            engine.render(camera, 1).forEach((type, consumer) ->
                    System.out.printf("  frame: %d %s vertices%n", consumer.vertices.size(), type));
        }

        Map<String, Integer> halfway = new TreeMap<>(), threeQuarters = new TreeMap<>();
        int ticks = 0;
        for (; !engine.particles.isEmpty() || !engine.added.isEmpty(); ticks++) {
            engine.tick();
            for (Particle particle : engine.particles) {
                String alpha = String.format("%.2f", particle.f_107230_);
                if (particle.f_107224_ == particle.f_107225_ / 2) halfway.merge(alpha, 1, Integer::sum);
                if (particle.f_107224_ == particle.f_107225_ * 3 / 4) threeQuarters.merge(alpha, 1, Integer::sum);
            }
        }
        System.out.printf("%nsplatters by alpha halfway through their life %s, three quarters through %s%n", halfway, threeQuarters);
        System.out.printf("%d ticks after the last hit no particle is left%n", ticks);
    }

    /** The message's class and fields, numbers to two places. */
    private static String describe(Object message) throws IllegalAccessException {
        StringBuilder text = new StringBuilder(message.getClass().getSimpleName());
        for (Field field : message.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(message);
            text.append(' ').append(field.getName()).append('=')
                    .append(value instanceof Number number ? String.format("%.2f", number.doubleValue()) : value);
        }
        return text.toString();
    }
}
