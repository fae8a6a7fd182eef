// Stand-in (stubs/) for Minecraft 1.21.1's PacketCodecs: only the codecs the mod uses.
package net.minecraft;

import java.nio.charset.StandardCharsets;

public interface class_9135 {
    class_9139<class_9129, Boolean> field_48547 = class_9139.of(
            (buf, value) -> buf.buffer.put((byte) (value ? 1 : 0)), buf -> buf.buffer.get() != 0);

    class_9139<class_9129, Byte> field_48548 = class_9139.of(
            (buf, value) -> buf.buffer.put(value), buf -> buf.buffer.get());

    class_9139<class_9129, String> field_48554 = class_9139.of((buf, value) -> {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // A fixed four-byte length with no size cap, unlike Minecraft's VarInt-prefixed,
        // length-checked string codec.
        buf.buffer.putInt(bytes.length).put(bytes);
    }, buf -> {
        byte[] bytes = new byte[buf.buffer.getInt()];
        buf.buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    });
}
