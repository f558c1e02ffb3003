/*
 * Narrows full-range YUV planes: luma is scaled by 7168/8192 and offset by 16. Each chroma plane
 * is scaled around 128 by the same factor and halved vertically by averaging pairs of rows. apply
 * converts plane 0 itself and hands planes 1 and 2 to averageRows.
 */
package app.session;

// Simple chroma down-sampling
public final class ChromaDownsampler implements Filter {
	public static void averageRows(int[] in, int[] out, int width, int height) {
		int inPos = 0;
		int outPos = 0;
		for (int row = 0; row < (height / 2); row++) {
			for (int col = 0; col < width; col++) {
				// Example: an input of 255 gives (127*7168)>>13 = 111, plus 128 is 239; an input
				// of 0 gives -112 + 128 = 16.
				int cb1 = ((in[inPos] - 128) * 7168 >> 13) + 128;
				int cb2 = ((in[inPos + width] - 128) * 7168 >> 13) + 128;
				out[outPos] = (cb1 + cb2 + 1) >> 1;
				outPos++;
				inPos++;
			}
			inPos += width;
		}
	}

	@Override
	public final void apply(ChromaLayout src, ChromaLayout dst) {
		int[] inLuma = src.blockCounts[0];
		int[] outLuma = dst.blockCounts[0];

		int inPos = 0;
		int outPos = 0;
		for (int row = 0; row < src.chromaHeight(0); row++) {
			for (int col = 0; col < src.chromaWidth(0); col++) {
				outLuma[outPos] = ((inLuma[inPos] * 7168 >> 13) + 16);
				outPos++;
				inPos++;
			}
		}

		averageRows(src.blockCounts[1], dst.blockCounts[1], src.chromaWidth(1), src.chromaHeight(1));
		averageRows(src.blockCounts[2], dst.blockCounts[2], src.chromaWidth(2), src.chromaHeight(2));
	}
}
