package org.taldarix.totemofminick.network;

import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.taldarix.totemofminick.Totemofminick;

/**
 * Client → Server packet: the player chose to revive {@code targetUuid}.
 *
 * The server-side handler re-checks that the reviver holds a totem in hand
 * before performing the revival.
 */
public record ReviveRequestPayload(UUID targetUuid) implements class_8710 {

    public static final class_8710.class_9154<ReviveRequestPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(Totemofminick.MOD_ID, "revive_request"));

    /**
     * Carries only the target UUID. The reviver comes from the connection and the totem from the
     * reviver's hands on the server, so neither is taken from the client.
     */
    public static final class_9139<class_2540, ReviveRequestPayload> CODEC =
            class_9139.method_56438(
                    (payload, buf) -> buf.method_10797(payload.targetUuid()),
                    buf -> new ReviveRequestPayload(buf.method_10790())
            );

    @Override
    public class_8710.class_9154<ReviveRequestPayload> method_56479() { return ID; }
}
