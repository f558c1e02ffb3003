package app.session;

import java.nio.ByteBuffer;

/**
 * Reads a buffer bit by bit, most significant bit first.
 */
public final class BitReader {
    private final ByteBuffer buffer;
    private int current;
    private int bitsLeft;

    public BitReader(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public int readBit() {
        if (bitsLeft == 0) {
            current = buffer.get() & 0xFF;
            bitsLeft = 8;
        }
        bitsLeft--;
        return (current >> bitsLeft) & 1;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            value = (value << 1) | readBit();
        }
        return value;
    }
}
