package app.session;

/**
 * One entry in an {@link EditListBox}. {@link #mediaTime} is mutable.
 */
public final class EditEntry {
    public final long segmentDuration;
    public long mediaTime;

    public EditEntry(long segmentDuration, long mediaTime) {
        this.segmentDuration = segmentDuration;
        this.mediaTime = mediaTime;
    }
}
