/*
 * Serializes a "vmhd" box body as a version-and-flags word followed by four zero shorts, 12 bytes
 * in all.
 */
package app.session;

import java.nio.ByteBuffer;

public final class VideoMediaHeaderBox extends BaseSampleBox {
    public VideoMediaHeaderBox() {
        super(new AtomHeader("vmhd"));
    }

    @Override
    public final void write(ByteBuffer byteBuffer) {
        // Keeps only the low 24 flag bits, so the leading version byte is always zero.
        byteBuffer.putInt(this.flags & 16777215);
        // These four shorts add eight zero bytes after the flags word.
        byteBuffer.putShort((short) 0);
        byteBuffer.putShort((short) 0);
        byteBuffer.putShort((short) 0);
        byteBuffer.putShort((short) 0);
    }
}
