/*
 * Session outcome holding screen ID, name, epoch and latency in milliseconds.
 */
package app.session

data class Success(val screenId: String, val screenName: String, val epoch: Long, val latencyMs: Long) : SessionOutcome()
