/*
 * Successful session-start result whose public constructor stamps startedAt with the current
 * wall-clock millis; its toString labels it Success.
 */
package app.session

data class SessionStartSuccess private constructor(
    val sessionContext: SessionContext,
    val startedAt: Long,
    val trigger: SessionTrigger
) : PreconditionResult() {
    constructor(sessionContext: SessionContext, trigger: SessionTrigger) :
        this(sessionContext, System.currentTimeMillis(), trigger)

    override fun toString(): String =
        "Success(sessionContext=$sessionContext, startedAt=$startedAt, trigger=$trigger)"
}
