// Stand-in (stubs/) for Minecraft 1.21.1's ClientPlayNetworkHandler: holds the tab list.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;

public class class_634 {
    private final Collection<class_640> playerList = new ArrayList<>();

    public Collection<class_640> method_2880() {
        return playerList;
    }
}
