// Stand-in for the mod loader's handle on a registered entry.
package net.minecraftforge.registries;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> {
    final ResourceLocation name;
    T value;

    RegistryObject(ResourceLocation name) { this.name = name; }

    /** Fails until the registry event has created the entry. */
    public T get() { return Objects.requireNonNull(value, () -> "Registry object not present: " + name); }
}
