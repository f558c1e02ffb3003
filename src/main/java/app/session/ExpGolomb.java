/*
 * Decodes Exp-Golomb codes from a BitReader. Unsigned values are read by counting leading zero
 * bits, and signed values are mapped from those unsigned codes.
 */
package app.session;

public abstract class ExpGolomb {
    public static int readSigned(BitReader bitReader) {
        int readUnsigned = readUnsigned(bitReader);
        // Odd codes become positive and even codes become negative. Code 1 gives 1, code 2 gives
        // -1 and code 3 gives 2.
        return (((readUnsigned & 1) * 2) - 1) * ((readUnsigned >> 1) + (readUnsigned & 1));
    }

    public static int readUnsigned(BitReader bitReader) {
        int leadingZeros = 0;
        while (bitReader.readBit() == 0 && leadingZeros < 31) {
            leadingZeros++;
        }
        if (leadingZeros > 0) {
            return (int) (((1 << leadingZeros) - 1) + bitReader.readBits(leadingZeros));
        }
        return 0;
    }
}
