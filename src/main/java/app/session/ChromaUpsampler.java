/*
 * Widens 8-bit YUV planes to a destination layout: every sample keeps its low 8 bits and is
 * multiplied by 4. Each plane is padded right by repeating the last pixel of a row and padded down
 * by repeating the last row. Chroma also doubles in height, because upsampleRows is called twice
 * per plane, with row offsets 0 and 1, and each call fills alternate destination rows from the
 * same half-height source.
 */
package app.session;

// Simple chroma up-sampling
public final class ChromaUpsampler implements Filter {
	/**
	 * The argument is neither stored nor read, so every instance converts the same way.
	 */
	public ChromaUpsampler(int ignored) {}

	public static final void upsampleRows(int rowOffset, int srcRowWidth, int dstRowWidth, int srcRows, int totalDstRows, int[] src, int[] dst) {
		// Starts at row rowOffset and then skips one row after each written row, so offsets 0 and
		// 1 together copy each source row into two adjacent destination rows.
		int outIndex = dstRowWidth * rowOffset;
		int inIndex = 0;
		for (int inRow = 0; inRow < srcRows; inRow++) {
			for (int c = 0; c < srcRowWidth; inIndex++, c++, outIndex++) {
				// Keeps only the low 8 bits and multiplies by 4; for example, 200 becomes 800.
				dst[outIndex] = (src[inIndex] & 0xFF) << 2;
			}
			for (int c = srcRowWidth; c < dstRowWidth; outIndex++, c++) {
				dst[outIndex] = dst[outIndex - 1];
			}
			outIndex += dstRowWidth;
		}
		// Example: with srcRows 2, dstRowWidth 4 and rowOffset 1, rows land at indices 4 and 12,
		// outIndex ends at 20, and 20 - 8 = 12 is the start of the last written row.
		int lastRowStart = outIndex - dstRowWidth * 2;
		// The counter advances by 2 because the call with the other offset fills the rows in
		// between.
		for (int outRow = srcRows * 2; outRow < totalDstRows; outRow += 2) {
			for (int c = 0; c < dstRowWidth; outIndex++, c++) {
				dst[outIndex] = dst[lastRowStart + c];
			}
			outIndex += dstRowWidth;
		}
	}

	@Override
	public final void apply(ChromaLayout src, ChromaLayout dst) {
		int[] inLuma = src.blockCounts[0];
		int[] outLuma = dst.blockCounts[0];
		int srcWidth = src.width;
		int dstWidth = dst.width;
		// The row count comes from the plane length, so srcWidth must be nonzero and the plane
		// must hold whole rows; with zero rows, lastRowStart becomes negative.
		int inRows = inLuma.length / srcWidth;

		// Duplicate luma across full width (horizontal expansion)
		int outPos = 0;
		int inPos = 0;
		for (int row = 0; row < inRows; row++) {
			for (int c = 0; c < srcWidth; c++) {
				outLuma[outPos] = (inLuma[inPos] & 0xFF) << 2;
				outPos++;
				inPos++;
			}
			for (int c = srcWidth; c < dstWidth; c++) {
				outLuma[outPos] = outLuma[outPos - 1];
				outPos++;
			}
		}

		// Duplicate rows below (vertical expansion)
		int lastRowStart = ((inRows - 1) * dstWidth);
		for (int row = inRows; row < dst.height; row++) {
			for (int col = 0; col < dstWidth; col++) {
				outLuma[outPos] = outLuma[lastRowStart + col];
				outPos++;
			}
		}

		// Chroma - Cb, even rows
		upsampleRows(0, src.width >> 1, dst.width >> 1, src.height >> 1, dst.height,
				src.blockCounts[1], dst.blockCounts[1]);
		// Chroma - Cb, odd rows
		upsampleRows(1, src.width >> 1, dst.width >> 1, src.height >> 1, dst.height,
				src.blockCounts[1], dst.blockCounts[1]);
		// Chroma - Cr, even rows
		upsampleRows(0, src.width >> 1, dst.width >> 1, src.height >> 1, dst.height,
				src.blockCounts[2], dst.blockCounts[2]);
		// Chroma - Cr, odd rows
		upsampleRows(1, src.width >> 1, dst.width >> 1, src.height >> 1, dst.height,
				src.blockCounts[2], dst.blockCounts[2]);
	}
}
