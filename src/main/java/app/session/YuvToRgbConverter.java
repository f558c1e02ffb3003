package app.session;

// Simplified YUV to RGB conversion
// Each chroma sample is shared by two horizontally adjacent luma samples
public final class YuvToRgbConverter implements Filter {
	@Override
	public final void apply(ChromaLayout src, ChromaLayout dst) {
		int[] inLuma = src.blockCounts[0];
		int[] inCb = src.blockCounts[1];
		int[] inCr = src.blockCounts[2];
		int[] outRgb = dst.blockCounts[0];
		int inPos = 0, chromaPos = 0;
		for (int row = 0; row < dst.height; row++) {
			// Steps two columns per pass, and one Cb/Cr pair serves both pixels. dst.width must be
			// even.
			for (int col = 0; col < dst.width; col += 2) {
				int cb = inCb[chromaPos];
				int cr = inCr[chromaPos];
				// The output holds three ints per pixel, so pixel inPos starts at inPos*3.
				YuvToRgbShiftConverter.yuvToRgb(inLuma[inPos], cb, cr, outRgb, inPos * 3);
				inPos++;
				YuvToRgbShiftConverter.yuvToRgb(inLuma[inPos], cb, cr, outRgb, inPos * 3);
				inPos++;
				chromaPos++;
			}
		}
	}
}
