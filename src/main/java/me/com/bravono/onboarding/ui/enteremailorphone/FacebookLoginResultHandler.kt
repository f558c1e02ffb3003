package me.com.bravono.onboarding.ui.enteremailorphone

import com.facebook.CallbackManager

/**
 * No-op result callback for the Facebook login launcher,
 * extracted from EmailOrPhoneScreen.kt FacebookButton composable.
 */
internal object FacebookLoginResultHandler : (CallbackManager.ActivityResultParameters) -> Unit {
    /**
     * The launcher result is discarded; nothing is read from it.
     */
    override fun invoke(result: CallbackManager.ActivityResultParameters): Unit {
    }
}
