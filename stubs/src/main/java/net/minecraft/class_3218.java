// Stand-in for Minecraft's ServerWorld: the entities in it, its tick, its particles and the end's dragon fight.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

import host.Host;

public class class_3218 extends class_1937 {
    public final List<class_1297> entities = new ArrayList<>();
    private final class_2881 dragonFight;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, int bottomY, class_2881 dragonFight) {
        super(server, key, bottomY);
        this.dragonFight = dragonFight;
    }

    public class_2881 method_29198() {
        return dragonFight;
    }

    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        entities.add(entity);
        if (entity instanceof class_1542 item) {
            Host.print("[item] spawned " + item.method_6983() + " at " + item.position() + " " + item.method_5845()
                    + (item.invulnerable ? ", invulnerable" : "") + (item.glowing ? ", glowing" : "")
                    + (item.noGravity ? ", no gravity" : ""));
        }
        // Always true here, while the game's spawnEntity can refuse an entity, for example one
        // whose UUID is already present.
        return true;
    }

    public void remove(class_1297 entity) {
        entity.removed = true;
        entities.remove(entity);
    }

    public <T extends class_1297> List<T> method_18198(class_1299<T> type, Predicate<? super T> predicate) {
        return entities.stream().filter(type.type()::isInstance).map(type.type()::cast).filter(predicate).toList();
    }

    public int method_65096(class_2394 particle, double x, double y, double z, int count,
                            double deltaX, double deltaY, double deltaZ, double speed) {
        // Only adds to a tally, while the game sends particle packets to nearby players.
        Host.serverParticles += count;
        return count;
    }

    /** One game tick: the clock moves on, item entities age and despawn, then the world's end-of-tick event. */
    public void tick() {
        time++;
        for (class_1542 item : method_18198(class_1299.field_6052, class_1301.field_6154)) {
            if (item.tick()) {
                remove(item);
                Host.print("[item] despawned " + item.method_6983() + " at " + item.position());
            }
        }
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }
}
