/*
 * Sample-level atom that holds an aperture width and height and writes a 24-bit flags word
 * followed by both dimensions in 16.16 fixed point.
 */
package app.session;

import java.nio.ByteBuffer;

public class ClefBox extends BaseSampleBox {
	public final float apertureWidth;
	public final float apertureHeight;

	public ClefBox(int width, int height) {
		super(new AtomHeader("clef"));
		this.apertureWidth = width;
		this.apertureHeight = height;
	}

	public ClefBox(AtomHeader header, int width, int height) {
		super(header);
		this.apertureWidth = width;
		this.apertureHeight = height;
	}

	@Override
	public final void write(ByteBuffer byteBuffer) {
		// Masking drops the top byte, so flags 0x01000005 is written as 5.
		int flags = this.flags & 16777215;
		byteBuffer.putInt(flags);
		// Example: a width of 1920 becomes 1920*65536 = 125829120, which is 0x07800000.
		int widthFixed32_16 = (int) (this.apertureWidth * (float) 65536);
		byteBuffer.putInt(widthFixed32_16);
		int heightFixed32_16 = (int) (this.apertureHeight * (float) 65536);
		byteBuffer.putInt(heightFixed32_16);
	}
}
