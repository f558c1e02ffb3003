/*
 * Converts YUV planes into packed 8-bit B, G, R triples, first shifting every input sample right
 * by shift to drop extra bit depth. Each chroma sample serves two horizontally adjacent pixels.
 * yuvToRgb is static, so YuvToRgbConverter calls it directly without a shift.
 */
package app.session;

// Simple YUV to RGB conversion
public final class YuvToRgbShiftConverter implements Filter {
	// Shift value to reduce output depth
	public final int shift;

	public YuvToRgbShiftConverter(int shift) {
		this.shift = shift;
	}

	/**
	 * The coefficients are the BT.601 limited-range factors times 256, and the added 128 rounds
	 * before >>8. Example: y 235 with cb and cr 128 gives 65390 >> 8 = 255, white.
	 */
	public static final void yuvToRgb(int y, int cb, int cr, int[] out, int baseOut) {
		cb = cb - 128;
		cr = cr - 128;
		int y64 = (y -16) * 298 + 128;
		int r = y64 + 409 * cr >> 8;
		int g = y64 - 100 * cb - 208 * cr >> 8;
		int b = y64 + 516 * cb >> 8;
		// Each channel is clamped to 0..255, and the channels are written in B, G, R order from
		// baseOut.
		if (b < 0) b = 0; else if (b > 255) b = 255;
		out[baseOut] = b;
		baseOut++;
		if (g < 0) g = 0; else if (g > 255) g = 255;
		out[baseOut] = g;
		baseOut++;
		if (r < 0) r = 0; else if (r > 255) r = 255;
		out[baseOut] = r;
	}

	@Override
	public final void apply(ChromaLayout src, ChromaLayout dst) {
		int[] inLuma = src.blockCounts[0];
		int[] inCb = src.blockCounts[1];
		int[] inCr = src.blockCounts[2];
		int[] outRgb = dst.blockCounts[0];
		int inPos = 0, chromaPos = 0;
		for (int row = 0; row < dst.height; row++) {
			for (int col = 0; col < dst.width; col += 2) {
				// With shift 2, a 10-bit 940 becomes 235. The output index is inPos*3 because each
				// pixel takes three slots.
				yuvToRgb(inLuma[inPos] >> shift, inCb[chromaPos] >> shift, inCr[chromaPos] >> shift,
						outRgb, inPos * 3);
				inPos++;
				yuvToRgb(inLuma[inPos] >> shift, inCb[chromaPos] >> shift, inCr[chromaPos] >> shift,
						outRgb, inPos * 3);
				inPos++;
				chromaPos++;
			}
		}
	}
}
