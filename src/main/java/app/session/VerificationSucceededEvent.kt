/*
 * Result of a successful verification. The public constructor records the current wall-clock
 * millis as timestamp, so two otherwise equal events created at different times compare unequal,
 * and toString labels it VerificationSucceeded.
 */
package app.session

data class VerificationSucceededEvent private constructor(
    val appKey: String,
    val sessionId: String?,
    val settings: VerifiedSettings,
    val isOfflineSession: Boolean,
    val timestamp: Long
) : VerificationResult() {
    constructor(appKey: String, sessionId: String?, settings: VerifiedSettings, isOfflineSession: Boolean) :
        this(appKey, sessionId, settings, isOfflineSession, System.currentTimeMillis())

    override fun toString(): String =
        "VerificationSucceeded(appKey=$appKey, sessionId=$sessionId, settings=$settings, isOfflineSession=$isOfflineSession, timestamp=$timestamp)"
}
