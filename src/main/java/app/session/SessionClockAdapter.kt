package app.session

import app.timing.ElapsedClock

/**
 * Adapts SessionClock to the elapsed-time clock interface.
 */
class SessionClockAdapter(
    val sessionClock: SessionClock,
) : ElapsedClock {
    /**
     * 1500 ms becomes 1.5 s; a stopped clock gives 0.
     */
    override fun getElapsedSeconds(): Float = sessionClock.getElapsedMillis() / 1000f

    override fun isRunning(): Boolean = sessionClock.running
}
