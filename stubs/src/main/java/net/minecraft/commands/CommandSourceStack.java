// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with which permission; output goes to the player's "seen" list or the log.
package net.minecraft.commands;

import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private static final Logger LOGGER = LogManager.getLogger("Commands");
    private final CommandSource source;
    private final Vec3 worldPosition;
    private final Vec2 rotation;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;
    private final boolean silent;

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel,
            String textName, Component displayName, MinecraftServer server, Entity entity) {
        this(source, worldPosition, rotation, level, permissionLevel, textName, displayName, server, entity, false);
    }

    private CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel,
            String textName, Component displayName, MinecraftServer server, Entity entity, boolean silent) {
        this.source = source;
        this.worldPosition = worldPosition;
        this.rotation = rotation;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }
    public boolean hasPermission(int level) { return m_6761_(level); }

    public Entity m_81373_() { return entity; }
    public Entity getEntity() { return m_81373_(); }

    public ServerLevel m_81372_() { return level; }
    public Vec3 m_81371_() { return worldPosition; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public ServerPlayer m_230896_() { return entity instanceof ServerPlayer player ? player : null; }

    public CommandSourceStack m_81325_(int level) {
        return new CommandSourceStack(source, worldPosition, rotation, this.level, level, textName, displayName, server, entity, silent);
    }

    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(source, worldPosition, rotation, level, permissionLevel, textName, displayName, server, entity, true);
    }

    /**
     * broadcastToAdmins is ignored in this stub; the game also relays the message to operators
     * when it is set.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        if (!silent) output(message.get().getString(), false);
    }

    public void m_81352_(Component message) {
        if (!silent) output(message.getString(), true);
    }

    /** Stand-in: a player source sees the line as chat (failures are red in the game); anything else is logged. */
    private void output(String text, boolean failure) {
        // The entity decides where output goes, and the stored CommandSource is never consulted;
        // in the game the source itself receives the message.
        if (entity instanceof ServerPlayer player) player.seen("chat", text);
        else if (failure) LOGGER.warn("[{}] {}", textName, text);
        else LOGGER.info("[{}] {}", textName, text);
    }
}
