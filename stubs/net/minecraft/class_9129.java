// Stand-in (stubs/) for Minecraft 1.21.1's RegistryByteBuf: the bytes of one packet.
package net.minecraft;

import java.nio.ByteBuffer;

public class class_9129 {
    /** Minecraft caps a custom payload at 1 MiB. */
    public final ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
}
