// Stand-in for the game's particle engine: binds providers to types, ticks and renders particles.
package net.minecraft.client.particle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();
    /** Spawned since the last tick; the next tick adds them after ticking the others. */
    public final List<Particle> added = new ArrayList<>();

    /** Binds the type to the provider that the registration makes from the type's sprite set. */
    public <T extends ParticleOptions> void m_107378_(ParticleType<T> type, Function<SpriteSet, ParticleProvider<T>> registration) {
        ResourceLocation name = ForgeRegistries.PARTICLE_TYPES.entrySet().stream()
                .filter(entry -> entry.getValue() == type).findFirst().orElseThrow().getKey();
        providers.put(type, registration.apply(new SpriteSet(readTextures(name))));
    }

    /** Reads assets/<ns>/particles/<name>.json; it and each texture that it lists must exist. */
    private static List<ResourceLocation> readTextures(ResourceLocation name) {
        ClassLoader loader = ParticleEngine.class.getClassLoader();
        String path = "assets/" + name.namespace() + "/particles/" + name.path() + ".json";
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing " + path);
            List<ResourceLocation> textures = new ArrayList<>();
            for (JsonElement texture : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("textures")) {
                String[] id = texture.getAsString().split(":", 2);
                String png = "assets/" + id[0] + "/textures/particle/" + id[1] + ".png";
                if (loader.getResource(png) == null) throw new IllegalStateException("Missing " + png);
                textures.add(new ResourceLocation(id[0], id[1]));
            }
            return textures;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Adds the particle that the provider for the options' type makes; no provider, no particle. */
    @SuppressWarnings("unchecked")
    public void create(ParticleOptions options, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        if (provider != null) added.add(provider.m_6966_(options, level, x, y, z, dx, dy, dz));
    }

    public void tick() {
        particles.forEach(Particle::m_5989_);
        particles.removeIf(particle -> particle.removed);
        particles.addAll(added);
        added.clear();
    }

    /** Renders each particle into a recording consumer for its render type. */
    public Map<ParticleRenderType, VertexConsumer> render(Camera camera, float partialTicks) {
        Map<ParticleRenderType, VertexConsumer> frame = new LinkedHashMap<>();
        for (Particle particle : particles) {
            particle.m_5744_(frame.computeIfAbsent(particle.m_7556_(), type -> new VertexConsumer()), camera, partialTicks);
        }
        return frame;
    }
}
