// Stand-in for the mod loader's registry event, fired on the mod bus.
package net.minecraftforge.registries;

public class RegisterEvent {
}
