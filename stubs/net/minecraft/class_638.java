// Stand-in (stubs/) for Minecraft 1.21.1's ClientWorld: the players in it.
package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_638 {
    private final List<class_742> players = new CopyOnWriteArrayList<>();

    public List<class_742> method_18456() {
        return players;
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_742 player : players) {
            if (player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }
}
