// Stand-in (stubs/) for Minecraft 1.21.1's Entity: only what the mod and the host use.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    public double field_6014;
    public double field_6036;
    public double field_5969;
    private volatile double x;
    private volatile double y;
    private volatile double z;
    private final UUID uuid;
    private final String name;

    protected class_1297(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    /** Puts the entity at once at the place, as a teleport does. */
    public void setPos(double x, double y, double z) {
        this.field_6014 = this.x = x;
        this.field_6036 = this.y = y;
        this.field_5969 = this.z = z;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /** A standing player's height: the only entities here are players. */
    public float method_17682() {
        return 1.8f;
    }

    public MinecraftServer method_5682() {
        return null;
    }

    public boolean method_5756(class_1657 player) {
        return false;
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }
}
