/*
 * Defines the server-to-client packet that carries the eliminated-player list and a compass-mode
 * flag, registered under the mod's "open_totem_gui" id. The codec writes the flag, then a count,
 * then each entry's fields in a fixed order. The reader must consume them in exactly that order,
 * so any change to one side needs the same change to the other.
 */
package org.taldarix.totemofminick.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.taldarix.totemofminick.Totemofminick;

/**
 * Server → Client packet carrying the freshly-queried eliminated-player list.
 */
public record OpenTotemGuiPayload(
        List<Entry> entries,
        boolean isCompassMode
) implements class_8710 {

    public static final class_8710.class_9154<OpenTotemGuiPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(Totemofminick.MOD_ID, "open_totem_gui"));

    /**
     * Each entry is written as UUID, name (max 64), cause of death (max 128), time as a long,
     * dimension (max 128), then x, y and z as doubles.
     */
    public static final class_9139<class_2540, OpenTotemGuiPayload> CODEC =
            class_9139.method_56438(
                    (payload, buf) -> {
                        buf.method_52964(payload.isCompassMode());
                        buf.method_10804(payload.entries().size());
                        for (Entry e : payload.entries()) {
                            buf.method_10797(e.uuid());
                            // Null strings are replaced before writing, so a decoded entry never
                            // has a null name, cause or dimension; a missing dimension arrives as
                            // the overworld id.
                            buf.method_10788(e.name() == null ? "Unknown" : e.name(), 64);
                            buf.method_10788(e.causeOfDeath() == null ? "Unknown" : e.causeOfDeath(), 128);
                            buf.method_52974(e.timeOfDeath());
                            buf.method_10788(e.dimension() == null ? "minecraft:overworld" : e.dimension(), 128);
                            buf.method_52940(e.x());
                            buf.method_52940(e.y());
                            buf.method_52940(e.z());
                        }
                    },
                    buf -> {
                        // These reads mirror the writes above, and the 64 and 128 limits match the
                        // ones used when writing.
                        boolean isCompassMode = buf.readBoolean();
                        int size = buf.method_10816();
                        // Every entry takes more than one byte, so a count that is negative or
                        // larger than the bytes left logs an error and yields an empty list with
                        // the flag kept, and the rest of the buffer is left unread.
                        if (size < 0 || size > buf.readableBytes()) {
                            Totemofminick.LOGGER.error("[TotemOfMinick] Malformed GUI payload! Dropping. Size attempted: " + size);
                            return new OpenTotemGuiPayload(List.of(), isCompassMode);
                        }
                        // The capacity comes from a count already bounded by the readable bytes,
                        // so a bad header can't force a huge allocation.
                        List<Entry> list = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            list.add(new Entry(
                                    buf.method_10790(),
                                    buf.method_10800(64),
                                    buf.method_10800(128),
                                    buf.readLong(),
                                    buf.method_10800(128),
                                    buf.readDouble(),
                                    buf.readDouble(),
                                    buf.readDouble()
                            ));
                        }
                        return new OpenTotemGuiPayload(list, isCompassMode);
                    }
            );

    @Override
    public class_8710.class_9154<OpenTotemGuiPayload> method_56479() { return ID; }

    /** One row in the GUI list. */
    public record Entry(UUID uuid, String name, String causeOfDeath, long timeOfDeath,
                        String dimension, double x, double y, double z) {}
}
