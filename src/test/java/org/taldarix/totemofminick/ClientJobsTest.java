package org.taldarix.totemofminick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

import org.junit.jupiter.api.Test;
import org.taldarix.totemofminick.network.OpenTotemGuiPayload;
import org.taldarix.totemofminick.state.RevivalStateManager;

class ClientJobsTest extends HostTestBase {
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    private static final List<String> NAMES = List.of("Kim", "Ivy", "Dan", "eve", "Abe", "Zed");

    /** The server sends Alice's client the list; returns what that printed. */
    private String open(OpenTotemGuiPayload.Entry... entries) {
        ServerPlayNetworking.send(player("Alice"), new OpenTotemGuiPayload(List.of(entries), false));
        return host.exec("");
    }

    private static OpenTotemGuiPayload.Entry entry(String name, long timeOfDeath) {
        return new OpenTotemGuiPayload.Entry(UUID.randomUUID(), name, name + " fell", timeOfDeath, "minecraft:overworld", 0, 64, 0);
    }

    /** The names of the rows the screen draws, top to bottom. */
    private List<String> rows() {
        return run("screen").lines().map(line -> line.substring("[screen] ".length())).filter(NAMES::contains).toList();
    }

    @Test
    void theScreenShowsSearchesAndSortsTheEliminated() {
        run("join Alice");
        long now = System.currentTimeMillis();
        open(entry("Kim", now + HOUR), entry("Ivy", now - 10_000), entry("Dan", now - 5 * MINUTE),
                entry("eve", now - 2 * HOUR), entry("Abe", now - 3 * DAY), entry("Zed", 0));

        assertEquals(String.join("\n", "[screen] Choose a Soul to Revive", "[screen] Search by name...", "[screen] Sort: Recent",
                "[screen] Kim", "[screen] Kim fell", "[screen] Just now",
                "[screen] Ivy", "[screen] Ivy fell", "[screen] Just now",
                "[screen] Dan", "[screen] Dan fell", "[screen] 5 minutes ago",
                "[screen] eve", "[screen] eve fell", "[screen] 2 hours ago",
                "[screen] Abe", "[screen] Abe fell", "[screen] 3 days ago",
                "[screen] Zed", "[screen] Zed fell", "[screen] Time unknown", "[screen] Cancel", ""), run("screen"));
        run("sort");
        assertEquals(List.of("Zed", "Abe", "eve", "Dan", "Ivy", "Kim"), rows());
        run("sort", "search E");
        assertEquals(List.of("Abe", "eve", "Zed"), rows());
        run("search xyz");
        assertTrue(run("screen").contains("[screen] No players match your search.\n"));
        assertEquals("[screen] closed Choose a Soul to Revive\n", run("cancel"));

        open();
        assertTrue(run("screen").contains("[screen] No eliminated players.\n"));
    }

    @Test
    void aReviveClickRevivesTheTarget() {
        run("join Alice", "join Bob", "give Alice totemofminick:resurrection_totem", "tp Bob 10 70 5", "die Bob fell",
                "respawn Bob", "tp Alice 10 70 5", "pickup Alice", "tp Alice 20 64 20", "use Alice");
        player("Bob").method_6033(5.0F);
        player("Bob").method_7344().method_7580(3);

        assertEquals(String.join("\n", "[Bob] game mode: survival", "[Bob] teleported to 20.00 64.00 20.00 in minecraft:overworld",
                "[sound] field_14931 at 20.00 65.00 20.00 in minecraft:overworld",
                "[sound] field_15195 at 20.00 65.00 20.00 in minecraft:overworld",
                "[advancement] Alice made totemofminick:perfect_revival", "[Alice] You revived Bob!", "[Bob] You were revived by Alice!",
                "[broadcast] Alice revived Bob!", "[screen] closed Choose a Soul to Revive", "[particles] 200", ""), run("click 0"));
        String inventories = run("inv Bob", "inv Alice");
        assertTrue(inventories.contains("[inv Bob] survival, health 20.0/20.0, food 20, saturation 5.0, at 20.00 64.00 20.00"), inventories);
        assertTrue(inventories.contains("[inv Bob] effects: [minecraft:weakness 600 ticks, amplifier 1, minecraft:slowness 600 ticks, amplifier 0]"));
        assertTrue(inventories.contains("[inv Alice] cooldowns: {totemofminick:resurrection_totem=100}"));
        assertFalse(inventories.contains("[inv Alice] slot"), inventories);
        assertFalse(RevivalStateManager.isEliminated(host.server, player("Bob").method_5667()));
    }

    @Test
    void aCompassClickTracksInTheSameWorldOnly() {
        run("join Alice", "join Bob", "join Carol", "join Dan", "give Alice totemofminick:soul_compass",
                "tp Bob 100 64 0", "die Bob fell", "tp Carol 0.5 64 0", "die Carol fell", "tp Dan 0 64 0 minecraft:the_nether", "die Dan fell");

        // The beam stops at particleBeamMaxDistance (32): one particle every 0.25 blocks from 0.5 out.
        run("use Alice", "search bob");
        assertEquals("[Alice] Tracking Bob: 100 blocks away.\n[screen] closed Choose a Soul to Track\n"
                + "[client particles] 127, first 0.50 65.20 0.00, last 32.00 64.98 0.00\n", run("click 0"));
        assertTrue(run("use Alice", "search carol", "click 0").contains("[Alice] Tracking Carol: 0 blocks away.\n[screen] closed Choose a Soul to Track\n"));
        assertTrue(run("use Alice", "search dan", "click 0").contains("[Alice] Dan fell in another dimension (minecraft:the_nether).\n"));
    }
}
