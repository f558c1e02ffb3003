package me.com.bravono.onboarding.ui.phoneverification

/**
 * Holds no state, so this single instance can serve every caller.
 */
internal object SmsUserConsentResultHandler : (Void?) -> Unit {
    override fun invoke(v: Void?) {
        // The result of starting SMS user consent is ignored.
    }
}
