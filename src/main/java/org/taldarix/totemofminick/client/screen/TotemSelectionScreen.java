/*
 * Shows a scrollable list of the players carried in an open-GUI payload, filtered by a
 * case-insensitive name search and ordered by a sort mode the user can cycle. A left click on a
 * row acts on that row. The payload's mode sets the title, the hover hint and the click action: in
 * compass mode the click prints the distance to the stored point and draws a particle line toward
 * it, and otherwise it sends a revive request with the entry's uuid. The widgets are rebuilt on
 * each init, but the entries and the sort mode live in fields, so updateList derives the visible
 * rows from them each time.
 */
package org.taldarix.totemofminick.client.screen;

import com.mojang.authlib.GameProfile;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

import org.jspecify.annotations.Nullable;
import org.taldarix.totemofminick.config.TotemConfig;
import org.taldarix.totemofminick.network.OpenTotemGuiPayload;
import org.taldarix.totemofminick.network.ReviveRequestPayload;

@Environment(EnvType.CLIENT)
public class TotemSelectionScreen extends class_437 {
    /**
     * Each constant holds the translation key shown on the sort button, and declaration order is
     * the cycling order.
     */
    @Environment(EnvType.CLIENT)
    private enum SortMode {
        RECENT("gui.totemofminick.sort.recent"),
        OLDEST("gui.totemofminick.sort.oldest"),
        NAME("gui.totemofminick.sort.name");

        final String translationKey;

        SortMode(String translationKey) {
            this.translationKey = translationKey;
        }

        /**
         * Wraps past the last constant: NAME has ordinal 2, and (2 + 1) % 3 = 0 gives RECENT.
         */
        SortMode next() {
            return values()[(this.ordinal() + 1) % values().length];
        }
    }

    private final List<OpenTotemGuiPayload.Entry> entries;
    private final boolean isCompassMode;
    private PlayerListWidget listWidget;
    private class_342 searchBox;
    /**
     * Not reset in init, so the chosen order and the button label built from it survive a re-init
     * of the screen.
     */
    private SortMode currentSortMode = SortMode.RECENT;

    public TotemSelectionScreen(OpenTotemGuiPayload payload) {
        super(class_2561.method_43471(payload.isCompassMode() ? "gui.totemofminick.title.track" : "gui.totemofminick.title.revive")
                .method_27695(class_124.field_1065, class_124.field_1067)); // Bold Gold

        // Defend against a null entries field
        this.entries = payload.entries() == null ? List.of() : payload.entries();
        this.isCompassMode = payload.isCompassMode();
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int centerX = this.field_22789 / 2;

        // Top Row: Search Box (Left) and Sort Button (Right)
        this.searchBox = new class_342(this.field_22793, centerX - 150, 28, 140, 20,
                class_2561.method_43471("gui.totemofminick.search"));
        this.searchBox.method_47404(class_2561.method_43471("gui.totemofminick.search_placeholder").method_27692(class_124.field_1063));
        // Every text edit rebuilds the list, so listWidget must already be assigned by the time
        // the user can type.
        this.searchBox.method_1863(text -> updateList());
        this.method_37063(this.searchBox);

        class_4185 sortButton = class_4185.method_46430(
                class_2561.method_43471(this.currentSortMode.translationKey),
                button -> {
                    // Advances the mode, relabels the button from the new key, then rebuilds the
                    // list so the new order shows at once.
                    this.currentSortMode = this.currentSortMode.next();
                    button.method_25355(class_2561.method_43471(this.currentSortMode.translationKey));
                    updateList();
                }
        ).method_46434(centerX + 10, 28, 140, 20).method_46431();
        this.method_37063(sortButton);

        // List Widget
        this.listWidget = new PlayerListWidget(this.field_22787, this.field_22789, this.field_22790 - 100, 60, 44);
        this.method_37063(this.listWidget);

        // Cancel Button
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.totemofminick.cancel").method_27692(class_124.field_1061), button -> this.method_25419())
                .method_46434(centerX - 100, this.field_22790 - 28, 200, 20)
                .method_46431());

        // Focuses the search box so typing filters at once; updateList runs last because it reads
        // both searchBox and listWidget.
        this.method_48265(this.searchBox);
        updateList();
    }

    /**
     * Rebuilds the rows from scratch: drops entries with a null name, keeps those whose
     * lower-cased name contains the lower-cased query (an empty query keeps all of them), orders
     * them by the current mode and adds one PlayerEntry per survivor.
     */
    private void updateList() {
        this.listWidget.clearPlayers();
        String query = this.searchBox.method_1882().toLowerCase();

        List<OpenTotemGuiPayload.Entry> filteredAndSorted = entries.stream()
                .filter(e -> e.name() != null && e.name().toLowerCase().contains(query))
                .sorted((e1, e2) -> switch (this.currentSortMode) {
                    // The swapped operands give newest first: with death times 200 for e1 and 100
                    // for e2, Long.compare(100, 200) is negative, so 200 comes first.
                    case RECENT -> Long.compare(e2.timeOfDeath(), e1.timeOfDeath());
                    case OLDEST -> Long.compare(e1.timeOfDeath(), e2.timeOfDeath());
                    // name() cannot be null here because the filter has already removed such
                    // entries.
                    case NAME -> e1.name().compareToIgnoreCase(e2.name());
                })
                .toList();

        for (OpenTotemGuiPayload.Entry entry : filteredAndSorted) {
            this.listWidget.addPlayerEntry(new PlayerEntry(entry));
        }

        // Sets the list's scroll value back to 0 so a rebuilt, possibly shorter list starts from
        // its top row.
        this.listWidget.method_44382(0);
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running behind this screen.
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 10, 0xFFFFFFFF);

        // The empty-state text separates a payload with no entries from a query that matched none
        // of them.
        if (this.listWidget.method_25396().isEmpty()) {
            String emptyKey = this.entries.isEmpty() ?
                    "gui.totemofminick.empty.no_players" :
                    "gui.totemofminick.empty.no_match";

            context.method_27534(this.field_22793,
                    class_2561.method_43471(emptyKey).method_27695(class_124.field_1080, class_124.field_1056),
                    this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFFFF);
        }
    }

    @Environment(EnvType.CLIENT)
    private class PlayerListWidget extends class_4280<PlayerEntry> {

        public PlayerListWidget(class_310 client, int width, int height, int y, int itemHeight) {
            super(client, width, height, y, itemHeight);
        }

        @Override
        public int method_25322() {
            // Fixes each row at 300 pixels wide, whatever the screen width.
            return 300;
        }

        public void addPlayerEntry(PlayerEntry entry) {
            this.method_25321(entry);
        }

        public void clearPlayers() {
            this.method_25339();
        }

        @Override
        public @Nullable class_364 method_25399() {
            return super.method_25336();
        }
    }

    @Environment(EnvType.CLIENT)
    private class PlayerEntry extends class_4280.class_4281<PlayerEntry> {
        private final OpenTotemGuiPayload.Entry payloadEntry;
        private final class_1799 headItem;
        private final class_2561 nameText;
        private final class_2561 causeText;
        private final class_2561 timeText;

        /**
         * Builds every drawable piece once per row, so rendering does no string or profile work on
         * each frame.
         */
        public PlayerEntry(OpenTotemGuiPayload.Entry payloadEntry) {
            this.payloadEntry = payloadEntry;
            this.headItem = new class_1799(class_1802.field_8575);

            // A profile is attached to the head item only when both name and uuid are present;
            // otherwise the item stays as created.
            if (payloadEntry.name() != null && payloadEntry.uuid() != null) {
                GameProfile profile = new GameProfile(payloadEntry.uuid(), payloadEntry.name());
                this.headItem.method_57379(class_9334.field_49617, class_9296.method_73307(profile));
            }

            // A missing name or cause falls back to a translated placeholder, resolved to a plain
            // string here and then styled like a real value.
            String name = (payloadEntry.name() == null) ? class_2561.method_43471("gui.totemofminick.unknown_soul").getString() : payloadEntry.name();
            this.nameText = class_2561.method_43470(name).method_27695(class_124.field_1054, class_124.field_1067); // Bold Yellow

            String cause = (payloadEntry.causeOfDeath() != null) ? payloadEntry.causeOfDeath() : class_2561.method_43471("gui.totemofminick.unknown_cause").getString();
            this.causeText = class_2561.method_43470(cause).method_27695(class_124.field_1080, class_124.field_1056); // Italic Gray

            // Computed once when the row is built, so the shown age does not advance while the
            // screen stays open; it changes only when updateList rebuilds the rows.
            this.timeText = getRelativeTime(payloadEntry.timeOfDeath()).method_27692(class_124.field_1063); // Dark Gray
        }

        /**
         * Treats timeOfDeath as milliseconds since the epoch, as System.currentTimeMillis counts
         * them. Zero or a negative value means no known time, and a time in the future reads as
         * now.
         */
        private class_5250 getRelativeTime(long timeOfDeath) {
            if (timeOfDeath <= 0) return class_2561.method_43471("gui.totemofminick.time.unknown");

            long timeDiff = System.currentTimeMillis() - timeOfDeath;
            if (timeDiff < 0) return class_2561.method_43471("gui.totemofminick.time.now");

            // Each unit is truncated from the one below: 5,400,000 ms gives 5400 s, 90 min and 1
            // h, so the hours branch picks the singular key with a count of 1.
            long seconds = timeDiff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;

            // Anything under a minute reads as now, and the singular key is chosen only when the
            // count is exactly 1.
            if (seconds < 60) return class_2561.method_43471("gui.totemofminick.time.now");
            if (minutes < 60) return class_2561.method_43469(minutes == 1 ? "gui.totemofminick.time.min" : "gui.totemofminick.time.mins", minutes);
            if (hours < 24) return class_2561.method_43469(hours == 1 ? "gui.totemofminick.time.hour" : "gui.totemofminick.time.hours", hours);
            return class_2561.method_43469(days == 1 ? "gui.totemofminick.time.day" : "gui.totemofminick.time.days", days);
        }

        @Override
        public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks) {
            int x = this.method_46426();
            int y = this.method_46427();
            int entryWidth = this.method_25368();
            int entryHeight = this.method_25364();

            if (hovered) {
                // White at low alpha (0x1A), drawn 2 pixels past each edge of the row.
                context.method_25294(x - 2, y - 2, x + entryWidth + 2, y + entryHeight + 2, 0x1AFFFFFF);
            }

            // The head sits at the left, and all three text lines share a column starting 30
            // pixels in.
            context.method_51427(this.headItem, x + 6, y + 14);

            context.method_27535(TotemSelectionScreen.this.field_22793, this.nameText, x + 30, y + 6, 0xFFFFFFFF);
            context.method_27535(TotemSelectionScreen.this.field_22793, this.causeText, x + 30, y + 18, 0xFFFFFFFF);
            context.method_27535(TotemSelectionScreen.this.field_22793, this.timeText, x + 30, y + 30, 0xFFFFFFFF);

            if (hovered) {
                class_2561 actionText = class_2561.method_43471(isCompassMode ? "gui.totemofminick.action.track" : "gui.totemofminick.action.revive")
                        .method_27695(class_124.field_1060, class_124.field_1067); // Green + Bold

                // Measuring the hint makes its right end stop 8 pixels short of the row's right
                // edge.
                int textWidth = TotemSelectionScreen.this.field_22793.method_27525(actionText);
                context.method_27535(TotemSelectionScreen.this.field_22793, actionText, x + entryWidth - textWidth - 8, y + 18, 0xFFFFFFFF);
            }
        }

        @Override
        public boolean method_25402(class_11909 click, boolean doubled) {
            // Only button 0 is handled; any other button returns false, so the click is reported
            // as not handled.
            if (click.method_74245() == 0) {

                if (isCompassMode) {
                    class_310 client = class_310.method_1551();
                    // Needs both a player and a world; if either is missing nothing is printed or
                    // drawn, but the screen still closes below.
                    if (client.field_1724 != null && client.field_1687 != null) {
                        String currentDim = client.field_1687.method_27983().method_29177().toString();
                        // The world's dimension key, as a string, is compared with the entry's
                        // stored dimension string; when compassRequiresDimensionMatch is off, the
                        // compass tracks across dimensions.
                        if (TotemConfig.get().compassRequiresDimensionMatch
                                && !this.payloadEntry.dimension().equals(currentDim)) {
                            client.field_1724.method_7353(
                                    class_2561.method_43469("message.totemofminick.compass.wrong_dimension", this.payloadEntry.name(), this.payloadEntry.dimension()).method_27692(class_124.field_1061),
                                    false
                            );
                        } else {
                            double startX = client.field_1724.method_23317();
                            // The start is lifted 1.2 blocks above the player's position, and the
                            // target is 0.5 above the stored point.
                            double startY = client.field_1724.method_23318() + 1.2;
                            double startZ = client.field_1724.method_23321();

                            double targetX = payloadEntry.x();
                            double targetY = payloadEntry.y() + 0.5;
                            double targetZ = payloadEntry.z();

                            double dx = targetX - startX;
                            double dy = targetY - startY;
                            double dz = targetZ - startZ;
                            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

                            // The (int) cast truncates the distance, so 12.9 blocks is reported as
                            // 12.
                            client.field_1724.method_7353(
                                    class_2561.method_43469("message.totemofminick.compass.tracking", this.payloadEntry.name(), (int)dist).method_27692(class_124.field_1075),
                                    false
                            );

                            // No line is drawn within 1 block, which also keeps the division by
                            // dist away from zero.
                            if (dist > 1.0) {
                                double dirX = dx / dist;
                                double dirY = dy / dist;
                                double dirZ = dz / dist;

                                // The line never runs past the target, and never past
                                // particleBeamMaxDistance from the config.
                                double beamLength = Math.min(TotemConfig.get().particleBeamMaxDistance, dist);

                                // Particles start 0.5 along the unit direction and are spaced 0.25
                                // apart, each with zero velocity: a beam length of 10 places them
                                // at 0.5, 0.75, …, 10.0, 39 in all.
                                for (double i = 0.5; i <= beamLength; i += 0.25) {
                                    double px = startX + (dirX * i);
                                    double py = startY + (dirY * i);
                                    double pz = startZ + (dirZ * i);

                                    client.field_1713.method_3056(
                                            class_2398.field_22246,
                                            px, py, pz,
                                            0.0, 0.0, 0.0
                                    );
                                }
                            }
                        }
                    }
                } else {
                    // The revive request carries only the entry's uuid.
                    ClientPlayNetworking.send(new ReviveRequestPayload(this.payloadEntry.uuid()));
                }

                // Every left click closes the screen, including one that only printed the
                // wrong-dimension message, and returning true marks the click as handled.
                TotemSelectionScreen.this.method_25419();
                return true;
            }
            return false;
        }

        @Override
        public class_2561 method_37006() {
            // The row is narrated by its styled name text, which is the placeholder when the name
            // was missing.
            return class_2561.method_43469("narrator.select", this.nameText);
        }
    }
}
