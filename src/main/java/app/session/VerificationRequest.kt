/*
 * Start outcome that asks for verification to run; its toString, labelled RunVerification, prints
 * every field, including appKey.
 */
package app.session

data class VerificationRequest(
    val trigger: SessionTrigger,
    val triggerType: String,
    val appKey: String,
    val verificationContext: VerificationContext
) : StartOutcome() {
    override fun toString(): String =
        "RunVerification(trigger=$trigger, triggerType=$triggerType, appKey=$appKey, verificationContext=$verificationContext)"
}
