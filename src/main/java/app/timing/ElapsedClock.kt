package app.timing

/**
 * Clock of the running session: seconds elapsed so far and whether it is running.
 */
interface ElapsedClock {
    fun getElapsedSeconds(): Float

    fun isRunning(): Boolean
}
