/*
 * Declares add for a SessionSummary, an int count, and a ConditionBase cursor.
 */
package app.session;

public interface TrackSource {
    boolean add(SessionSummary sessionSummary);
    int count();
    ConditionBase cursor();
}
