// Stand-in for Minecraft's CommandManager: its dispatcher holds the vanilla command `data merge entity` and
// what the mods register through CommandRegistrationCallback.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    private static final Pattern COMPOUND = Pattern.compile("\\{\\s*(\\w+\\s*:\\s*-?\\d+[bsL]?\\s*(,\\s*(?=\\w)|(?=})))*}");
    private static final Pattern ENTRY = Pattern.compile("(\\w+)\\s*:\\s*(-?\\d+)");

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170() {
        // Requires level 2 as Minecraft does, but takes the target as a UUID word and the data as
        // text checked by a pattern, not as an entity selector and an NBT compound.
        dispatcher.register(method_9247("data").requires(source -> source.method_9259(2))
                .then(method_9247("merge").then(method_9247("entity")
                        .then(RequiredArgumentBuilder.<class_2168, String>argument("target", StringArgumentType.word())
                                .then(RequiredArgumentBuilder.<class_2168, String>argument("nbt", StringArgumentType.greedyString())
                                        .executes(context -> mergeEntity(context.getSource(),
                                                StringArgumentType.getString(context, "target"),
                                                StringArgumentType.getString(context, "nbt"))))))));
        // Always registers as the integrated environment; Minecraft passes the dedicated
        // environment when running a dedicated server.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_5364.INTEGRATED);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public CommandDispatcher<class_2168> method_9235() {
        return dispatcher;
    }

    /** Finds the entity by UUID in any world and merges the numeric values of the compound; Age sets an item's age. */
    private static int mergeEntity(class_2168 source, String target, String snbt) throws CommandSyntaxException {
        UUID uuid;
        try {
            uuid = UUID.fromString(target);
        } catch (IllegalArgumentException e) {
            throw new CommandSyntaxException("Invalid UUID: " + target);
        }
        class_1297 entity = source.method_9211().worlds().stream().flatMap(world -> world.entities.stream())
                .filter(e -> e.method_5667().equals(uuid)).findFirst()
                .orElseThrow(() -> new CommandSyntaxException("No entity was found"));
        if (!COMPOUND.matcher(snbt.strip()).matches()) throw new CommandSyntaxException("Invalid compound: " + snbt);
        for (Matcher entry = ENTRY.matcher(snbt); entry.find(); ) {
            if (entry.group(1).equals("Age") && entity instanceof class_1542 item) {
                item.age = Integer.parseInt(entry.group(2));
            }
        }
        return 1;
    }

    public enum class_5364 {
        ALL, DEDICATED, INTEGRATED
    }
}
