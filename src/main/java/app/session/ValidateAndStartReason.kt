/*
 * A stateless internal session trigger: all its instances are equal and share one fixed hash and
 * reason text.
 */
package app.session

/**
 * Internal session trigger with the reason "validateAndStartVerification".
 */
internal class ValidateAndStartReason : SessionTrigger() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The class has no state, so any two instances compare equal.
        return other is ValidateAndStartReason
    }

    override fun hashCode(): Int = -319545156

    override fun toString(): String = "Internal(reason=validateAndStartVerification)"
}
