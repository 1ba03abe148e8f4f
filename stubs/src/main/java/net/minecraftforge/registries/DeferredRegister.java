// Stand-in for the mod loader's deferred register: creates its entries when the registry event fires.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventBus;

public class DeferredRegister<T> {
    private final Map<ResourceLocation, T> registry;
    private final String modid;
    private final List<Runnable> entries = new ArrayList<>();

    private DeferredRegister(Map<ResourceLocation, T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(Map<ResourceLocation, T> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        // A repeated name just overwrites here, while the loader's register throws on a duplicate
        // registration.
        entries.add(() -> registry.put(object.name, object.value = supplier.get()));
        return object;
    }

    public void register(EventBus bus) {
        // Every entry runs on each RegisterEvent here, while the loader fills only the registry
        // that the event is for.
        bus.addListener(RegisterEvent.class, event -> entries.forEach(Runnable::run));
    }
}
