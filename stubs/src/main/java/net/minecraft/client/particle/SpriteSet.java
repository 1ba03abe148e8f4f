// Stand-in for the game's sprite set: the textures that a particle JSON file lists, in order.
package net.minecraft.client.particle;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record SpriteSet(List<ResourceLocation> sprites) {
    /** Sprite i of n, spread over the sprites that the set holds. */
    public ResourceLocation m_5819_(int i, int n) {
        return sprites.get(i * sprites.size() / n);
    }
}
