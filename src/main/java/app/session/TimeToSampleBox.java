/*
 * Serializes an "stts" box body: a version-and-flags word, the entry count, then a count and a
 * delta for each SampleTimeEntry. Two entries write 4 + 4 + 2 * 8 = 24 bytes.
 */
package app.session;

import java.nio.ByteBuffer;

public final class TimeToSampleBox extends BaseSampleBox {
    public final SampleTimeEntry[] entries;

    public TimeToSampleBox(SampleTimeEntry[] sampleTimeEntryArr) {
        super(new AtomHeader("stts"));
        this.entries = sampleTimeEntryArr;
    }

    @Override
    public final void write(ByteBuffer byteBuffer) {
        // Masking with 0xFFFFFF keeps the 24 flag bits and leaves the top version byte zero.
        byteBuffer.putInt(this.flags & 16777215);
        // The count comes first so that a reader knows how many 8-byte pairs follow.
        byteBuffer.putInt(this.entries.length);
        for (SampleTimeEntry sampleTimeEntry : this.entries) {
            byteBuffer.putInt(sampleTimeEntry.sampleCount);
            byteBuffer.putInt(sampleTimeEntry.sampleDelta);
        }
    }
}
