/*
 * Encodes H.264-style CAVLC residual blocks into a BitWriter. writeCoefficients reads one block in
 * scan order. It emits the coefficient token, the trailing-one signs, the remaining levels, the
 * total zeros and the runs, and then returns the token. neighborContext turns the counts held in
 * the left and top neighbours' tokens into the coefficient-token table for the next block.
 */
package app.session;

import codec.SequenceParams;

import com.uxcam.internals.ColorSpace;
import com.uxcam.video.screen.codec.codecs.h264.io.model.MBType;

public final class ResidualEncoder {
    public final ContextState context;
    public final int[] levels;
    public final int mask;
    public final int[] runs;

    /**
     * Packs values in the same layout as the token returned by writeCoefficients. A count of 3
     * with 2 trailing ones gives 50.
     */
    public static final int packLevel(int totalCoeff, int trailingOnes) {
        return trailingOnes | (totalCoeff << 4);
    }

    /**
     * For scan values 0, 3, 0, 1, -1, 0 this finds 3 non-zero coefficients with 2 trailing ones,
     * giving token 50. It writes sign bits 1 then 0, codes level 3 as 001, writes total zeros 2,
     * and then writes runs 0 and 1.
     */
    public static int writeCoefficients(BitWriter bitWriter, int[] coeffs, ContextState[] totalZerosTables, int firstIndex, int count, int[] scan, ContextState coeffTokenTable) {
        int[] zerosBefore = new int[count];
        int[] nonZero = new int[count];
        int suffixLength = 0;
        int totalCoeff = 0;
        int totalZeros = 0;
        for (int i = 0; i < count; i++) {
            int coeff = coeffs[scan[i + firstIndex]];
            if (coeff == 0) {
                // zerosBefore[k] counts the zeros just before the k-th non-zero coefficient. After
                // the loop, zerosBefore[totalCoeff] holds the zeros that follow the last one.
                zerosBefore[totalCoeff]++;
                totalZeros++;
            } else {
                nonZero[totalCoeff] = coeff;
                totalCoeff++;
            }
        }
        // zeros after the last non-zero coefficient are not coded
        if (totalCoeff < count) {
            totalZeros -= zerosBefore[totalCoeff];
        }
        // counts up to three trailing +/-1 coefficients
        int trailingOnes;
        for (trailingOnes = 0; trailingOnes < totalCoeff && trailingOnes < 3 && Math.abs(nonZero[totalCoeff - trailingOnes - 1]) == 1; trailingOnes++) {
        }
        int coeffToken = (totalCoeff << 4) | trailingOnes;
        coeffTokenTable.write(bitWriter, coeffToken);
        if (totalCoeff > 0) {
            int lastCoeff = totalCoeff - 1;
            int levelCount = totalCoeff - trailingOnes;
            for (int i = lastCoeff; i >= levelCount; i--) {
                // Trailing-one signs are written from the last coefficient backwards, one bit
                // each, with 1 for a negative value.
                bitWriter.writeBit(nonZero[i] >>> 31);
            }
            if (totalCoeff > 10 && trailingOnes < 3) {
                suffixLength = 1;
            }
            int firstLevel = levelCount - 1;
            for (int i = firstLevel; i >= 0; i--) {
                int level = nonZero[i];
                int sign = level >> 31;
                // Maps each level to a non-negative code. Level 1 gives 0, -1 gives 1, 2 gives 2
                // and -2 gives 3.
                int levelCode = (((level ^ sign) - sign) << 1) + (level >>> 31);
                int code = levelCode - 2;
                // The trailing-ones loop stopped on a magnitude other than 1. So this level cannot
                // be plus or minus 1, and its code is lowered by 2.
                if (i == firstLevel && trailingOnes < 3) {
                    code = levelCode - 4;
                }
                int prefix = code >> suffixLength;
                if ((suffixLength == 0 && prefix < 14) || (suffixLength > 0 && prefix < 15)) {
                    // Writes prefix zeros followed by a one, then the low suffixLength bits of the
                    // code.
                    bitWriter.writeBits(1, prefix + 1);
                    bitWriter.writeBits(code, suffixLength);
                } else if (suffixLength != 0 || code >= 30) {
                    // escape code with a growing suffix size
                    if (suffixLength == 0) {
                        code -= 15;
                    }
                    int escapeBits = 12;
                    int suffix;
                    while (true) {
                        int range = 1 << escapeBits;
                        suffix = code - ((escapeBits + 3) << suffixLength) - range + 4096;
                        if (suffix < range) {
                            break;
                        }
                        escapeBits++;
                    }
                    bitWriter.writeBits(1, escapeBits + 4);
                    bitWriter.writeBits(suffix, escapeBits);
                } else {
                    // With no suffix, codes 14 to 29 use a 15-bit prefix plus a 4-bit field.
                    bitWriter.writeBits(1, 15);
                    code -= 14;
                    bitWriter.writeBits(code, 4);
                }
                if (suffixLength == 0) {
                    suffixLength = 1;
                }
                // The suffix length grows by one when a magnitude exceeds 3 << (suffixLength - 1),
                // up to a limit of 6. For example, magnitude 4 with suffix length 1 raises it to
                // 2.
                if ((level ^ sign) - sign > (3 << (suffixLength - 1)) && suffixLength < 6) {
                    suffixLength++;
                }
            }
            if (totalCoeff < count) {
                totalZerosTables[lastCoeff].write(bitWriter, totalZeros);
                int coeffIndex = lastCoeff;
                int zerosLeft = totalZeros;
                // Runs are written from the last coefficient backwards. The first coefficient's
                // run, and any run after the zeros are used up, are left implied.
                while (coeffIndex > 0 && zerosLeft > 0) {
                    CavlcTables.runBefore[Math.min(6, zerosLeft - 1)].write(bitWriter, zerosBefore[coeffIndex]);
                    zerosLeft -= zerosBefore[coeffIndex];
                    coeffIndex--;
                }
            }
        }
        return coeffToken;
    }

    /**
     * A chroma format other than 4:2:0, 4:2:2 or 4:4:4 leaves context null. runs gets one slot per
     * macroblock column, shifted by blockShift, so 20 columns with shift 2 give 80 slots.
     */
    public ResidualEncoder(SequenceParams sequenceParams, int blockShift, int maskBits) {
        ColorSpace chromaFormat = sequenceParams.chromaFormat;
        this.context = chromaFormat == ColorSpace.YUV420 ? CavlcTables.chromaDc420
                : chromaFormat == ColorSpace.YUV422 ? CavlcTables.chromaDc422
                : chromaFormat == ColorSpace.YUV444 ? CavlcTables.coeffToken[0] : null;
        this.mask = (1 << maskBits) - 1;
        this.levels = new int[4];
        this.runs = new int[(sequenceParams.picWidthInMbsMinus1 + 1) << blockShift];
    }

    /**
     * When both neighbours are available, their counts are averaged and rounded up, so 3 and 4
     * give 4. With one neighbour only its count is used, and with none the count is 0. A null type
     * counts as zero, and the table index is capped at 8.
     */
    public static ContextState neighborContext(boolean leftAvailable, MBType leftType, int leftToken, boolean topAvailable, MBType topType, int topToken) {
        int predicted = 0;
        int leftCount = leftType == null ? 0 : leftToken >> 4;
        int topCount = topType == null ? 0 : topToken >> 4;
        if (leftAvailable && topAvailable) {
            predicted = (leftCount + topCount + 1) >> 1;
        } else if (leftAvailable) {
            predicted = leftCount;
        } else if (topAvailable) {
            predicted = topCount;
        }
        return CavlcTables.coeffToken[Math.min(predicted, 8)];
    }
}
