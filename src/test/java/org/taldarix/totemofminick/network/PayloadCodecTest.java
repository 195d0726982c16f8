package org.taldarix.totemofminick.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2540;

import org.junit.jupiter.api.Test;

class PayloadCodecTest {
    private static final UUID BOB = UUID.randomUUID();

    private static OpenTotemGuiPayload roundTrip(OpenTotemGuiPayload payload) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        OpenTotemGuiPayload.CODEC.encode(buf, payload);
        return OpenTotemGuiPayload.CODEC.decode(buf);
    }

    @Test
    void entriesRoundTripWithNullsAsDefaults() {
        OpenTotemGuiPayload.Entry entry = new OpenTotemGuiPayload.Entry(BOB, "Bob", "Bob fell", 1234L, "minecraft:the_nether", 1.5, -60, 3);
        OpenTotemGuiPayload.Entry unnamed = new OpenTotemGuiPayload.Entry(BOB, null, null, 0L, null, 0, 0, 0);

        OpenTotemGuiPayload received = roundTrip(new OpenTotemGuiPayload(List.of(entry, unnamed), true));

        assertTrue(received.isCompassMode());
        assertEquals(List.of(entry, new OpenTotemGuiPayload.Entry(BOB, "Unknown", "Unknown", 0L, "minecraft:overworld", 0, 0, 0)),
                received.entries());

        class_2540 buf = new class_2540(Unpooled.buffer());
        ReviveRequestPayload.CODEC.encode(buf, new ReviveRequestPayload(BOB));
        assertEquals(BOB, ReviveRequestPayload.CODEC.decode(buf).targetUuid());
    }

    @Test
    void aLongListArrivesWholeAndACountPastTheBytesLeftArrivesEmpty() {
        List<OpenTotemGuiPayload.Entry> many = Collections.nCopies(101,
                new OpenTotemGuiPayload.Entry(BOB, "Bob", "Bob fell", 1L, "minecraft:overworld", 0, 0, 0));
        assertEquals(many, roundTrip(new OpenTotemGuiPayload(many, false)).entries());

        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_52964(false);
        buf.method_10804(2);
        buf.method_52964(true);

        assertEquals(List.of(), OpenTotemGuiPayload.CODEC.decode(buf).entries());
    }
}
