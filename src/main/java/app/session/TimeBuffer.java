/*
 * Mutable holder of a count and a timestamp array preallocated with 128 slots.
 */
package app.session;

public final class TimeBuffer {
    public int count;
    public long[] timestamps = new long[128];
}
