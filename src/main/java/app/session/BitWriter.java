package app.session;

import java.nio.ByteBuffer;

/**
 * Writes bits into a buffer, most significant bit first; each full byte goes to the buffer.
 */
public final class BitWriter {
    private final ByteBuffer buffer;
    private int current;
    private int bitCount;

    public BitWriter(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public void writeBit(int bit) {
        current = (current << 1) | (bit & 1);
        if (++bitCount == 8) {
            buffer.put((byte) current);
            current = 0;
            bitCount = 0;
        }
    }

    /** Writes the low count bits of value. */
    public void writeBits(int value, int count) {
        for (int i = count - 1; i >= 0; i--) {
            writeBit(value >> i);
        }
    }
}
