/*
 * Immutable pair of a sample count and a per-sample delta; TimeToSampleBox writes each one as two
 * ints.
 */
package app.session;

public final class SampleTimeEntry {
    public final int sampleCount;
    public final int sampleDelta;

    public SampleTimeEntry(int sampleCount, int sampleDelta) {
        this.sampleCount = sampleCount;
        this.sampleDelta = sampleDelta;
    }
}
