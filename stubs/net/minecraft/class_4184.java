// Stand-in (stubs/) for Minecraft 1.21.1's Camera: it always looks north (-Z), the identity rotation.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private class_243 pos = new class_243(0, 0, 0);

    public void setPos(class_243 pos) {
        this.pos = pos;
    }

    public class_243 method_19326() {
        return pos;
    }

    public Quaternionf method_23767() {
        return new Quaternionf();
    }
}
