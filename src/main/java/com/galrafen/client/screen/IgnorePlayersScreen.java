/*
 * Shows the names from the current connection's player list as a scrollable column of buttons, and
 * each button toggles whether that name is ignored in the shared config. Opening the screen resets
 * the scroll and builds the buttons. A scroll event clamps the offset and rebuilds them, and each
 * toggle rebuilds them so the labels show the new state. Rendering draws the title, a hint and,
 * with no players, an empty-list message. Closing saves the config and returns to the parent
 * screen.
 */
package com.galrafen.client.screen;

import com.galrafen.client.config.GalraFenConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_640;

@Environment(EnvType.CLIENT)
public class IgnorePlayersScreen extends class_437 {
    private final class_437 parent;
    private final GalraFenConfig config;

    /**
     * Index of the first name shown. It is reset to 0 on each init and kept between 0 and total
     * minus visible rows by the scroll handler.
     */
    private int scrollOffset;

    public IgnorePlayersScreen(class_437 parent) {
        super(class_2561.method_43471("screen.fabric-chat-tts.ignore_players"));
        this.parent = parent;
        this.config = GalraFenConfig.get();
    }

    @Override
    protected void method_25426() {
        scrollOffset = 0;
        rebuildList();
    }

    private void rebuildList() {
        // Every widget is recreated below, so the old ones are cleared first; without this,
        // buttons would pile up on each toggle or scroll.
        method_37067();

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), b -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
                .method_46431());

        List<String> names = new ArrayList<>();
        if (field_22787 != null && field_22787.method_1562() != null) {
            for (class_640 entry : field_22787.method_1562().method_2880()) {
                names.add(entry.method_2966().getName());
            }
        }
        // Sorting keeps a given offset mapped to the same names across rebuilds.
        names.sort(Comparator.naturalOrder());

        int listWidth = 240;
        int centerX = this.field_22789 / 2;
        int startY = 40;
        int rowHeight = 24;
        // Rows that fit between the top and bottom margins, never fewer than 1; for example, a
        // height of 240 gives (240 - 80) / 24 = 6 rows.
        int visible = Math.max(1, (this.field_22790 - 80) / rowHeight);

        // i walks the names from the scroll offset while index counts rows on screen, and the loop
        // stops at whichever runs out first.
        for (int i = scrollOffset, index = 0; i < names.size() && index < visible; i++, index++) {
            String name = names.get(i);
            boolean ignored = config.isIgnored(name);
            class_2561 label = class_2561.method_43470(name + (ignored ? "  [IGNORED]" : ""));
            int y = startY + index * rowHeight;
            // Each button captures its own name, so a click toggles that player, and the rebuild
            // refreshes the [IGNORED] tag.
            this.method_37063(class_4185.method_46430(label, b -> {
                        config.toggleIgnored(name);
                        rebuildList();
                    })
                    .method_46434(centerX - listWidth / 2, y, listWidth, 20)
                    .method_46431());
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int total = 0;
        if (field_22787 != null && field_22787.method_1562() != null) {
            total = field_22787.method_1562().method_2880().size();
        }
        // Uses the same row formula as rebuildList, with the row height written out; the two must
        // stay in step or scrolling would stop short or overshoot.
        int visible = Math.max(1, (this.field_22790 - 80) / 24);
        int maxScroll = Math.max(0, total - visible);
        // Moves one row per event whatever the amount, and scrolling up lowers the offset; with 10
        // players and 6 rows, the offset stays within 0 to 4.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) Math.signum(verticalAmount)));
        rebuildList();
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFF);
        context.method_27534(this.field_22793,
                class_2561.method_43471("screen.fabric-chat-tts.ignore_players.hint"), this.field_22789 / 2, 28, 0xA0A0A0);
        if (field_22787 == null || field_22787.method_1562() == null
                || field_22787.method_1562().method_2880().isEmpty()) {
            context.method_27534(this.field_22793,
                    class_2561.method_43471("screen.fabric-chat-tts.ignore_players.empty"), this.field_22789 / 2, this.field_22790 / 2, 0x808080);
        }
    }

    @Override
    public void method_25419() {
        // Saves the toggles made here before leaving.
        config.save();
        field_22787.method_1507(parent);
    }
}
