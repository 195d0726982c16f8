// Stand-in for Minecraft's PacketByteBuf: the game's wire format over a Netty ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Wraps a ByteBuf and exposes few of its methods, where Minecraft's PacketByteBuf extends ByteBuf
 * and offers all of them.
 */
public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public int readableBytes() {
        return buf.readableBytes();
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public long readLong() {
        return buf.readLong();
    }

    public double readDouble() {
        return buf.readDouble();
    }

    public class_2540 method_52964(boolean value) {
        buf.writeBoolean(value);
        return this;
    }

    public class_2540 method_52974(long value) {
        buf.writeLong(value);
        return this;
    }

    public class_2540 method_52940(double value) {
        buf.writeDouble(value);
        return this;
    }

    /** Seven bits a byte, low bits first; the high bit says another byte follows. */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }

    public class_2540 method_10797(UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID method_10790() {
        return new UUID(buf.readLong(), buf.readLong());
    }

    /** A string of at most maxLength characters, as its UTF-8 length (at most three bytes a character) and bytes. */
    public class_2540 method_10788(String string, int maxLength) {
        if (string.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + string.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength * 3) {
            throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength * 3 + ")");
        }
        method_10804(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String method_10800(int maxLength) {
        int length = method_10816();
        if (length < 0 || length > maxLength * 3) {
            throw new IllegalStateException("The received encoded string buffer length is not valid: " + length);
        }
        String string = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (string.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + string.length() + " > " + maxLength + ")");
        }
        return string;
    }
}
