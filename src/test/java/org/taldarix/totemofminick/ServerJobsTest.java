package org.taldarix.totemofminick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3218;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;
import org.taldarix.totemofminick.network.ReviveRequestPayload;
import org.taldarix.totemofminick.state.RevivalStateManager;

import host.Host;

class ServerJobsTest extends HostTestBase {

    private class_1542 soulHead(String owner) {
        return host.server.worlds().stream().flatMap(world -> world.method_18198(class_1299.field_6052, item ->
                        item.method_6983().method_57826(class_9334.field_49631)
                                && item.method_6983().method_58694(class_9334.field_49631).getString().equals(owner + "'s Soul")).stream())
                .findFirst().orElseThrow();
    }

    /** The revive request a client sends for that target, and what the server answers. */
    private String request(UUID target) {
        ClientPlayNetworking.send(new ReviveRequestPayload(target));
        return host.exec("");
    }

    @Test
    void deathRecordsTheEliminationAndDropsAFrozenSoulHead() {
        run("join Alice", "join Bob", "join Carol", "tp Bob 10 70 5", "tp Carol 3 -100 4");

        String out = run("die Bob fell from a high place", "die Carol fell out of the world");

        assertTrue(out.contains("[Bob] You have been eliminated! Only a totem can bring you back."), out);
        RevivalStateManager.EliminationData bob = RevivalStateManager.getEliminatedPlayers().get(player("Bob").method_5667());
        assertEquals(List.of("Bob", "Bob fell from a high place", "minecraft:overworld", 10.0, 70.0, 5.0),
                List.of(bob.name, bob.causeOfDeath, bob.dimension, bob.x, bob.y, bob.z));
        class_1542 head = soulHead("Bob");
        String uuid = player("Bob").method_5845();
        assertEquals("minecraft:player_head x1 {profile=Bob/" + uuid + ", custom_name=\"Bob's Soul\", custom_data={TotemTargetUUID="
                + uuid + ", IsSoul=true}}", head.method_6983().toString());
        assertEquals(List.of(71.0, true, true, true, class_1542.FROZEN_AGE),
                List.of(head.y, head.invulnerable, head.glowing, head.noGravity, head.age));
        assertEquals(-60.0, soulHead("Carol").y);
    }

    @Test
    void soulHeadsGiveOffParticlesAndOutliveOtherItems() {
        run("join Alice", "join Bob", "die Bob fell");
        class_3218 overworld = player("Alice").world;
        overworld.method_8649(new class_1542(overworld, 0, 64, 0, new class_1799(class_1802.field_8695)));

        // One burst every 2 ticks, from the head alone: 11 particles, 12 with the occasional one.
        assertTrue(run("tick 2").matches("(?s).*\\[particles] 1[12]\n"));
        String out = run("tick 5998");

        assertTrue(out.contains("[item] despawned minecraft:gold_ingot x1"), out);
        assertFalse(out.contains("despawned minecraft:player_head"), out);
        assertEquals(class_1542.FROZEN_AGE, soulHead("Bob").age);
    }

    @Test
    void aSoulHeadCannotBePlacedButAPlainHeadCan() {
        run("join Alice", "join Bob", "join Carol", "tp Bob 0 63 0", "die Bob fell", "pickup Alice",
                "give Carol minecraft:player_head");

        assertEquals("", run("place Alice"));
        assertEquals(1, player("Alice").method_5998(class_1268.field_5808).count);
        assertEquals("[Carol] placed minecraft:player_head\n", run("place Carol"));
    }

    @Test
    void eliminatedPlayersAreSpectatorsAgainAfterRespawnAndJoin() {
        run("join Alice", "join Bob", "join Carol", "die Bob fell", "die Carol fell", "leave Carol");

        assertEquals("[Bob] teleported to 0.00 64.00 0.00 in minecraft:overworld\n[Bob] game mode: spectator\n"
                + "[Bob] You are still eliminated and remain a spectator.\n", run("respawn Bob"));
        assertEquals("[Alice] teleported to 0.00 64.00 0.00 in minecraft:overworld\n", run("respawn Alice"));
        assertEquals("[broadcast] Carol joined the game\n[Carol] game mode: spectator\n"
                + "[Carol] You are eliminated and join as a spectator.\n", run("join Carol"));
    }

    @Test
    void theEliminatedListIsSavedAndReadBackAtTheNextStart() throws Exception {
        Path state = runDir.resolve("world/totemofminick_state.json");
        run("join Alice", "join Bob", "join Carol", "die Bob fell", "tick 1199");
        assertFalse(Files.exists(state));
        run("tick");
        assertTrue(Files.readString(state).contains("\"causeOfDeath\": \"Bob fell\""));

        run("die Carol fell", "stop");
        Host next = new Host(runDir);
        next.start();

        assertTrue(next.exec("join Carol").contains("[Carol] You are eliminated and join as a spectator."));
    }

    @Test
    void theResurrectionTotemRefusesEliminatedUsersAndAnEmptyList() {
        run("join Alice", "join Bob", "give Alice totemofminick:resurrection_totem", "give Bob totemofminick:resurrection_totem");

        assertEquals("[Alice] There is nobody to revive right now.\n", run("use Alice"));
        run("die Bob fell");
        assertEquals("[Bob] You are eliminated and cannot use the Totem.\n", run("use Bob"));
        assertEquals("[screen] opened Choose a Soul to Revive\n", run("use Alice"));
    }

    @Test
    void theImperfectTotemIsRefusedWhileDisabledAndRefundedAfterTheDragon() throws Exception {
        Path config = runDir.resolve("config/totemofminick.json");
        Files.writeString(config, "{\"allowImperfectTotem\": false}");
        run("join Alice", "join Bob", "die Bob fell", "give Alice totemofminick:imperfect_totem");

        assertEquals("[Alice] Totem of Minick config reloaded.\n", run("/totem reload"));
        assertEquals("[Alice] The Imperfect Totem is disabled on this server.\n", run("use Alice"));
        Files.writeString(config, "{}");
        run("/totem reload");
        assertEquals("[screen] opened Choose a Soul to Revive\n", run("use Alice"));
        run("cancel");

        for (int i = 1; i < 36; i++) run("give Alice minecraft:gold_ingot 64");
        String out = run("dragon", "use Alice");

        assertTrue(out.contains("[sound] field_15081 at 0.00 64.00 0.00") && out.contains("[sound] field_15075 at 0.00 64.00 0.00"), out);
        assertTrue(out.contains("[Alice] The Ender Dragon is dead: the Imperfect Totem has lost its power.\n"
                + "[Alice] The totem crumbles into materials.\n"), out);
        assertTrue(out.contains("[item] spawned minecraft:crying_obsidian x1") && out.contains("[item] spawned minecraft:emerald x2"), out);
        assertTrue(out.endsWith("[particles] 25\n"), out);
        assertEquals("minecraft:gold_ingot x4", player("Alice").method_31548().method_5438(0).toString());
    }

    @Test
    void theSoulCompassNeedsSomebodyEliminated() {
        run("join Alice", "join Bob", "give Alice totemofminick:soul_compass");

        assertEquals("[Alice action bar] The compass finds no souls to track.\n", run("use Alice"));
        run("die Bob fell");
        assertEquals("[screen] opened Choose a Soul to Track\n", run("use Alice"));
    }

    @Test
    void aReviveRequestIsRefusedUntilEveryCheckPasses() {
        run("join Alice", "join Bob");
        UUID bob = player("Bob").method_5667();

        assertEquals("[Alice] You must hold a totem to revive a player.\n", request(bob));
        run("give Alice totemofminick:imperfect_totem", "dragon");
        assertEquals("[Alice] The Ender Dragon is dead: the Imperfect Totem has lost its power.\n", request(bob));
        player("Alice").method_31548().setStack(0, new class_1799(Totemofminick.RESURRECTION_TOTEM));
        assertEquals("[Alice] That player is not eliminated.\n", request(bob));
        run("die Bob fell");
        assertEquals("[Alice] You need Bob's Soul in your inventory.\n", request(bob));
        run("leave Bob");
        assertEquals("[Alice] Bob is offline and cannot be revived now.\n", request(bob));
        assertTrue(RevivalStateManager.isEliminated(host.server, bob));
    }

    @Test
    void totemCommandsAreForOperators() {
        run("join Alice", "join Bob");

        assertEquals("[Alice] Nobody is eliminated.\n", run("/totem list"));
        run("tp Bob 1 2 3 minecraft:the_nether", "die Bob fell");
        assertEquals("[Alice] Bob: Bob fell (minecraft:the_nether at 1.0, 2.0, 3.0)\n", run("/totem list"));
        assertThrows(CommandSyntaxException.class,
                () -> host.server.method_3734().method_9235().execute("totem list", player("Bob").method_64396()));
    }
}
