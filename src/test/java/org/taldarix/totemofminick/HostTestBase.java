package org.taldarix.totemofminick;

import java.nio.file.Path;
import java.util.Objects;

import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.taldarix.totemofminick.config.TotemConfig;

import host.Host;

/** Starts the host console on a new run folder for each test and feeds it console lines. */
abstract class HostTestBase {
    @TempDir
    Path runDir;
    Host host;

    @BeforeEach
    void startHost() {
        host = new Host(runDir);
        host.start();
        // Mods initialise once a process; each test reads the config of its own run folder.
        TotemConfig.load();
    }

    /** Runs the lines and returns what they printed. */
    String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(host.exec(line));
        return out.toString();
    }

    class_3222 player(String name) {
        return Objects.requireNonNull(host.online(name), name + " is not online");
    }
}
