// Stand-in for the mod loader's event in which the client binds particle providers.
package net.minecraftforge.client.event;

public class ParticleFactoryRegisterEvent {
}
