// Stand-in for Minecraft's PlayerManager: the players online.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import host.Host;

public class class_3324 {
    public final List<class_3222> players = new ArrayList<>();

    public class_3222 method_14602(UUID uuid) {
        return players.stream().filter(player -> player.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    public void method_43514(class_2561 message, boolean overlay) {
        // Ignores overlay, which in the game shows the message on the action bar.
        Host.print("[broadcast] " + message.getString());
    }
}
