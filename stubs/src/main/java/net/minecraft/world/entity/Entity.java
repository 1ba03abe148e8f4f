// Stand-in for the game's entity: its level, position and height.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Entity {
    public Level f_19853_;
    /**
     * Position is fixed when the entity is made here, while the game's entities move.
     */
    private final double x, y, z;
    private final float height;

    public Entity(Level level, double x, double y, double z, float height) {
        this.f_19853_ = level;
        this.x = x; this.y = y; this.z = z;
        this.height = height;
    }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_20206_() { return height; }
}
