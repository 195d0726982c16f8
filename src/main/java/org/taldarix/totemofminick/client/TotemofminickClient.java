/*
 * Registers a client-side receiver for the open-GUI payload when the client starts. Each payload
 * received opens a TotemSelectionScreen built from that payload.
 */
package org.taldarix.totemofminick.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.taldarix.totemofminick.client.screen.TotemSelectionScreen;
import org.taldarix.totemofminick.network.OpenTotemGuiPayload;

@Environment(EnvType.CLIENT)
public class TotemofminickClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(OpenTotemGuiPayload.ID, (payload, context) -> {
            // The screen is built and shown inside execute, which runs it on the client's own
            // thread and not in the network callback.
            context.client().execute(() -> {
                // payload is OpenTotemGuiPayload and contains a nullable "entries"
                context.client().method_1507(new TotemSelectionScreen(payload));
            });
        });
    }
}
