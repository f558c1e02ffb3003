package me.com.bravono.onboarding.ui.enteremailorphone

import androidx.compose.runtime.DisposableEffectResult
import com.facebook.login.r_2
import o8.h_2

/**
 * Dispose handler for Facebook login extracted from EmailOrPhoneScreen.kt FacebookButton composable.
 */
internal class FacebookLoginDisposable(
    private val loginManager: r_2,
    private val callbackManager: h_2
) : DisposableEffectResult {
    /**
     * Runs when the owning effect leaves composition or restarts, passing the stored
     * callbackManager to loginManager.v.
     */
    override fun dispose(): Unit = loginManager.v(callbackManager)
}
