package me.com.bravono.onboarding.ui.enteremailorphone

import com.facebook.AccessToken
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Facebook login callback extracted from EmailOrPhoneScreen.kt FacebookButton composable.
 */
internal class FacebookLoginCallback(
    private val onFailure: (Exception) -> Unit,
    private val onAuthComplete: (AccessToken) -> Unit,
    private val scope: CoroutineScope
) : FacebookCallback<LoginResult> {
    // Login succeeded: hands the result's access token over on the given scope.
    override fun onSuccess(result: LoginResult) {
        // The token is delivered inside a coroutine on scope, not inside the callback itself.
        scope.launch { onAuthComplete(result.accessToken) }
    }

    /**
     * Cancelling calls neither onFailure nor onAuthComplete.
     */
    override fun onCancel(): Unit = Unit

    // Login failed: on an authorization error an existing access token is reused, otherwise the error is reported.
    override fun onError(error: FacebookException) {
        if (error is FacebookAuthorizationException) {
            val existingAccessToken = AccessToken.getCurrentAccessToken()
            val handled = existingAccessToken?.let { token ->
                LoginManager.getInstance().logOut()
                onAuthComplete(token)
                true
            } ?: false
            // handled is false only when no existing access token was found.
            if (!handled) {
                onFailure(error)
            }
        } else {
            onFailure(error)
        }
    }
}
