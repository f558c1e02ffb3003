package me.com.bravono.onboarding.ui.enteremailorphone

import o8.h_2

/**
 * No-op result callback for the Facebook login launcher,
 * extracted from EmailOrPhoneScreen.kt FacebookButton composable.
 */
internal object FacebookLoginResultHandler : (h_2.a_2) -> Unit {
    /**
     * The launcher result is discarded; nothing is read from it.
     */
    override fun invoke(result: h_2.a_2): Unit {
    }
}
