package app.session;

/**
 * Holds a {@code com.uxcam.datamodel.MemoryUsage} whose value is stored in kilobytes.
 */
public final class Preferences {

    public final com.uxcam.datamodel.MemoryUsage usage = new com.uxcam.datamodel.MemoryUsage();

    public final void setMemoryKb(long memoryBytes) { usage.kilobytes = memoryBytes / 1024.0; }

    /** Why the cancel state went back to IDLE: the cancel is over. */
    public static final String CHANGE_STATE_REASON_CANCEL_END = "cancel_end";
}
