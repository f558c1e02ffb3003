/*
 * Builds an MP4 stss box. write emits the version and flags word, the entry count, and then each
 * sample number as a 32-bit integer.
 */
package app.session;

import java.nio.ByteBuffer;

public class SyncSampleBox extends BaseSampleBox {
    public final int[] sampleNumbers;

    public SyncSampleBox(int[] sampleNumbers) {
        super(new AtomHeader("stss"));
        this.sampleNumbers = sampleNumbers;
    }

    @Override
    public final void write(ByteBuffer byteBuffer) {
        // The mask keeps the low 24 flag bits, so the top byte, the version, is written as zero.
        byteBuffer.putInt(this.flags & 16777215);
        byteBuffer.putInt(this.sampleNumbers.length);
        for (int i = 0; i < this.sampleNumbers.length; i++) {
            byteBuffer.putInt(this.sampleNumbers[i]);
        }
    }
}
