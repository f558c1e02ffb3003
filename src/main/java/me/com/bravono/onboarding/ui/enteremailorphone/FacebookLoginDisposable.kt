package me.com.bravono.onboarding.ui.enteremailorphone

import androidx.compose.runtime.DisposableEffectResult
import com.facebook.CallbackManager
import com.facebook.login.LoginManager

/**
 * Dispose handler for Facebook login extracted from EmailOrPhoneScreen.kt FacebookButton composable.
 */
internal class FacebookLoginDisposable(
    private val loginManager: LoginManager,
    private val callbackManager: CallbackManager
) : DisposableEffectResult {
    /**
     * Runs when the owning effect leaves composition or restarts, passing the stored
     * callbackManager to loginManager.unregisterCallback.
     */
    override fun dispose(): Unit = loginManager.unregisterCallback(callbackManager)
}
