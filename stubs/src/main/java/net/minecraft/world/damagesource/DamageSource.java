// Stand-in for Minecraft's DamageSource: a message id with the direct and the causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity direct, causing;

    public DamageSource(String msgId, Entity direct, Entity causing) {
        this.msgId = msgId;
        this.direct = direct;
        this.causing = causing;
    }

    public Entity m_7639_() { return causing; }
    public Entity getEntity() { return m_7639_(); }
    public Entity m_7640_() { return direct; }
    public String m_19385_() { return msgId; }

    @Override
    public String toString() { return "DamageSource (" + msgId + ")"; }
}
