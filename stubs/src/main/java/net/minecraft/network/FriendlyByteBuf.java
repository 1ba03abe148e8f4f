// Stand-in for the game's network buffer; netty's ByteBuf does the work.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public double readDouble() { return source.readDouble(); }
    public float readFloat() { return source.readFloat(); }
    public void writeDouble(double value) { source.writeDouble(value); }
    public void writeFloat(float value) { source.writeFloat(value); }
}
