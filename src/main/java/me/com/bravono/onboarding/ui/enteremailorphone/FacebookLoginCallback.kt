package me.com.bravono.onboarding.ui.enteremailorphone

import com.facebook.AccessToken
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookException
import com.facebook.login.r_2
import com.facebook.login.s_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o8.i_2

/**
 * Facebook login callback extracted from EmailOrPhoneScreen.kt FacebookButton composable.
 */
internal class FacebookLoginCallback(
    private val onFailure: (Exception) -> Unit,
    private val onAuthComplete: (AccessToken) -> Unit,
    private val scope: CoroutineScope
) : i_2<s_2> {
    // Login succeeded: hands the result's access token over on the given scope.
    override fun a(result: s_2) {
        // The token is delivered inside a coroutine on scope, not inside the callback itself.
        scope.launch { onAuthComplete(result.a()) }
    }

    /**
     * Cancelling calls neither onFailure nor onAuthComplete.
     */
    override fun onCancel(): Unit = Unit

    // Login failed: on an authorization error an existing access token is reused, otherwise the error is reported.
    override fun b(error: FacebookException) {
        if (error is FacebookAuthorizationException) {
            val existingAccessToken = AccessToken.p.e()
            val handled = existingAccessToken?.let { token ->
                r_2.j.c().n()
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
