// Stand-in for the game's living entity: an entity with health.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final float maxHealth;
    /**
     * This is a bare public field here, while the game's setHealth clamps health to the range from
     * zero to max.
     */
    public float health;

    public LivingEntity(Level level, double x, double y, double z, float height, float maxHealth) {
        super(level, x, y, z, height);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float m_21233_() { return maxHealth; }
    public float m_21223_() { return health; }
}
