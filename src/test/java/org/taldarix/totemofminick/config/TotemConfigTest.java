package org.taldarix.totemofminick.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TotemConfigTest {
    @TempDir
    Path configDir;

    @Test
    void firstLoadWritesDefaultsAndAnEditedValueIsReadBack() throws Exception {
        FabricLoader.getInstance().setConfigDir(configDir);
        Path file = configDir.resolve("totemofminick.json");

        TotemConfig.load();
        String written = Files.readString(file);
        assertTrue(written.contains("\"totemCooldownTicks\": 100"), written);
        assertTrue(written.contains("\"particleBeamMaxDistance\": 32.0"), written);

        Files.writeString(file, written.replace("\"totemCooldownTicks\": 100", "\"totemCooldownTicks\": 7"));
        TotemConfig.load();
        assertEquals(7, TotemConfig.get().totemCooldownTicks);
        assertEquals(30, TotemConfig.get().sicknessDurationSeconds);

        Files.writeString(file, "{ not json");
        TotemConfig.load();
        assertEquals(100, TotemConfig.get().totemCooldownTicks);
    }
}
