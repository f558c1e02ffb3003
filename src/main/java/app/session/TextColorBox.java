/*
 * Box tagged tcmi that serializes two three-element color arrays and a fixed font name into a
 * ByteBuffer.
 */
package app.session;

import java.nio.ByteBuffer;

public final class TextColorBox extends BaseSampleBox {
  public final short[] startColors;
  public final short[] endColors;

  public TextColorBox(short[] startColors, short[] endColors) {
    super(new AtomHeader("tcmi"));
    this.startColors = startColors;
    this.endColors = endColors;
  }

  @Override
  public final void write(ByteBuffer byteBuffer) {
    // Masking keeps the low 24 flag bits and zeroes the top byte; the whole write needs 38 bytes
    // of remaining buffer space.
    byteBuffer.putInt(flags & 0xFFFFFF);
    byteBuffer.putShort((short) 0);
    byteBuffer.putShort((short) 0);
    byteBuffer.putShort((short) 12);
    byteBuffer.putShort((short) 0);
    byteBuffer.putShort(startColors[0]);
    byteBuffer.putShort(startColors[1]);
    byteBuffer.putShort(startColors[2]);
    byteBuffer.putShort(endColors[0]);
    byteBuffer.putShort(endColors[1]);
    byteBuffer.putShort(endColors[2]);
    // 13 is the byte length of the ASCII name written next.
    byteBuffer.put((byte) 13);
    byteBuffer.put("Lucida Grande".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
  }
}
