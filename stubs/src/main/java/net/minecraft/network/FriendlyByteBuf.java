// Stand-in for Minecraft's FriendlyByteBuf: a netty ByteBuf with varints, UTF-8 strings and block positions.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;

/**
 * Wraps a netty buffer instead of extending ByteBuf as Minecraft's class does, so only these
 * methods exist.
 */
public class FriendlyByteBuf {
    public final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
            if (shift >= 28) throw new RuntimeException("VarInt too big");
        }
    }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public String m_130136_(int maxLength) {
        int len = m_130242_();
        // Throws plain RuntimeExceptions, where Minecraft throws netty's DecoderException here and
        // EncoderException when writing.
        if (len > maxLength * 3 || len < 0) throw new RuntimeException("The received encoded string buffer length is not allowed (" + len + ")");
        String s = source.toString(source.readerIndex(), len, StandardCharsets.UTF_8);
        source.skipBytes(len);
        if (s.length() > maxLength) throw new RuntimeException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        if (s.length() > maxLength) throw new RuntimeException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public BlockPos m_130135_() { return BlockPos.m_122022_(source.readLong()); }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        source.writeLong(pos.m_121878_());
        return this;
    }

    public int readInt() { return source.readInt(); }

    public ByteBuf writeInt(int v) { return source.writeInt(v); }

    public boolean readBoolean() { return source.readBoolean(); }

    public ByteBuf writeBoolean(boolean v) { return source.writeBoolean(v); }
}
