// Stand-in for the game's sprite set: the textures that a particle JSON file lists, in order.
package net.minecraft.client.particle;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record SpriteSet(List<ResourceLocation> sprites) {
    /** The sprite for age i of lifetime n: the first at age 0, the last at age n, as in the game. */
    public ResourceLocation m_5819_(int i, int n) {
        return sprites.get(i * (sprites.size() - 1) / n);
    }
}
