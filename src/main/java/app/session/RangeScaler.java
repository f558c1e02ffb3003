/*
 * Expands video-range samples by 9362/8192, about 8/7, while moving bit depth by upDownShift. Luma
 * has 16 subtracted and is then scaled. Each chroma plane is scaled around its midpoint and halved
 * vertically by averaging pairs of rows. apply converts luma itself and passes planes 1 and 2 to
 * scaleChroma.
 */
package app.session;

// Simple range scaling
public final class RangeScaler implements Filter {
	// Shift values used to increase or decrease range
	public final int upShift;
	public final int rounding;
	public final int downRounding;

	public RangeScaler(int upDownShift) {
		// A value below -13 would give a negative shift and is rejected. For example, 2 gives
		// upShift 15, rounding 512 and downRounding 128, so a 10-bit chroma of 512 maps to 128.
		this.upShift = 13 + upDownShift;
		if (upShift < 0) throw new IllegalArgumentException("Maximum upshift allowed: " + upShift);
		this.rounding = 128 << Math.max(upDownShift, 0);
		this.downRounding = 128 << Math.max(-upDownShift, 0);
	}

	@Override
	public final void apply(ChromaLayout src, ChromaLayout dst) {
		int[] inLuma = src.blockCounts[0];
		int[] outLuma = dst.blockCounts[0];

		int inPos = 0;
		int outPos = 0;
		for (int row = 0; row < src.chromaHeight(0); row++) {
			for (int col = 0; col < src.chromaWidth(0); col++) {
				// With upShift 13, an input of 235 gives 219*9362 >> 13 = 250.
				outLuma[outPos] = (inLuma[inPos] - 0x10) * 9362 >> upShift;
				outPos++;
				inPos++;
			}
		}

		scaleChroma(src.blockCounts[1], dst.blockCounts[1], src.chromaWidth(1), src.chromaHeight(1));
		scaleChroma(src.blockCounts[2], dst.blockCounts[2], src.chromaWidth(2), src.chromaHeight(2));
	}

	public final void scaleChroma(int[] in, int[] out, int width, int height) {
		int inPos = 0;
		int outPos = 0;
		for (int row = 0; row < (height / 2); row++) {
			for (int col = 0; col < width; col++) {
				int cb1 = ((in[inPos] - rounding) * 9362 >> upShift) + downRounding;
				int cb2 = ((in[inPos + width] - rounding) * 9362 >> upShift) + downRounding;
				// Averages vertically adjacent rows with round-half-up, so the output has height /
				// 2 rows.
				out[outPos] = (cb1 + cb2 + 1) >> 1;
				outPos++;
				inPos++;
			}
			inPos += width;
		}
	}
}
