// Stand-in for Minecraft's EntitySelector: @s, @p, @a, @r, @e (with type=, tag=, limit=) or a player name, resolved in the source's level.
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistries;

public class EntitySelector {
    private final char kind;
    private final String name;
    private final ResourceLocation type;
    private final String tag;
    private final int limit;

    /** kind is 's', 'p', 'a', 'r', 'e', or 0 for a player name. */
    public EntitySelector(char kind, String name, ResourceLocation type, String tag, int limit) {
        this.kind = kind;
        this.name = name;
        this.type = type;
        this.tag = tag;
        this.limit = limit;
    }

    private boolean matches(Entity e) {
        if (type != null && !type.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()))) return false;
        if (tag != null) {
            boolean negate = tag.startsWith("!");
            String t = negate ? tag.substring(1) : tag;
            if (e.m_19880_().contains(t) == negate) return false;
        }
        return e.m_6084_();
    }

    /** findEntities: the matching entities. */
    public List<? extends Entity> m_121160_(CommandSourceStack source) {
        // Only the source's level is searched; in the game, names and selectors without position
        // options reach every dimension.
        ServerLevel level = source.m_81372_();
        List<Entity> found = new ArrayList<>();
        if (kind == 0) {
            for (ServerPlayer p : level.m_6907_()) if (p.m_7755_().getString().equals(name)) found.add(p);
            return found;
        }
        if (kind == 's') {
            if (source.m_81373_() != null && matches(source.m_81373_())) found.add(source.m_81373_());
            return found;
        }
        if (kind == 'e') {
            for (Entity e : level.m_8583_()) if (matches(e)) found.add(e);
        } else {
            for (ServerPlayer p : level.m_6907_()) if (matches(p)) found.add(p);
        }
        if (kind == 'p') found.sort(Comparator.comparingDouble(e -> e.m_20238_(source.m_81371_())));
        if (kind == 'r') java.util.Collections.shuffle(found);
        // limit is ignored for @p and @r here, while the game lets limit= raise their count above
        // one.
        int max = kind == 'p' || kind == 'r' ? 1 : limit;
        return found.size() > max ? found.subList(0, max) : found;
    }
}
