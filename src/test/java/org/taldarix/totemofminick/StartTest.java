package org.taldarix.totemofminick;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import host.Host;

class StartTest extends HostTestBase {

    @Test
    void theCreativeTabListsTheFourItemsInOrder() {
        String tab = "[tab totemofminick:totem_group] ";
        assertEquals(tab + "Totem of Minick, icon totemofminick:resurrection_totem\n"
                + tab + "totemofminick:imperfect_totem: uncommon, stack 1\n"
                + tab + "totemofminick:resurrection_core: epic, stack 64, fireproof\n"
                + tab + "totemofminick:resurrection_totem: rare, stack 1\n"
                + tab + "totemofminick:soul_compass: common, stack 1\n", run("tab"));
    }

    @Test
    void datagenCreatesOnePackAndWritesNoFile() throws Exception {
        Path datagenDir = runDir.resolve("datagen");

        String out = new Host(datagenDir).datagen();

        assertEquals("[datagen] 1 pack(s) created\n", out);
        try (Stream<Path> files = Files.walk(datagenDir)) {
            assertEquals(List.of(), files.filter(Files::isRegularFile).toList());
        }
    }
}
