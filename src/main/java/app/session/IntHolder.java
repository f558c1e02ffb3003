/*
 * Pairs a final int with a mutable coroutine Job reference, which starts as null.
 */
package app.session;

public final class IntHolder {
    public final int value;

    public kotlinx.coroutines.Job job;

    public IntHolder(int value) {
        this.value = value;
    }
}
