package app.session;

/**
 * Pairs a final int value with a job field that can be reassigned.
 */
public final class IntHolder {
    public final int value;

    public kotlinx.coroutines.w0_2 job;

    public IntHolder(int value) {
        this.value = value;
    }
}
