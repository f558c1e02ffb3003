/*
 * Writes Exp-Golomb unsigned codes and fixed-width fields to a BitWriter, with the most
 * significant bit first in both cases.
 */
package app.session;

public abstract class ExpGolombWriter {
    public static void writeUnsignedExpGolomb(BitWriter bitWriter, int value) {
        int rangeStart = 0;
        int bits = 0;
        while (true) {
            if (bits >= 15) {
                bits = 0;
                break;
            }
            // Finds the range that holds the value. For value 3 the ranges start at 0, 1 and 3, so
            // bits becomes 2 and the output is 00, then 1, then 00.
            int nextStart = (1 << bits) + rangeStart;
            if (value < nextStart) {
                break;
            }
            bits++;
            rangeStart = nextStart;
        }
        bitWriter.writeBits(0, bits);
        bitWriter.writeBit(1);
        bitWriter.writeBits(value - rangeStart, bits);
    }

    public static void writeBits(BitWriter bitWriter, long value, int count) {
        for (int i = 0; i < count; i += 1) {
            // Emits bits from the highest of the count bits down to the lowest. Value 5 with count
            // 4 writes 0101.
            bitWriter.writeBit(((int) (value >> ((count - i) - 1))) & 1);
        }
    }
}
