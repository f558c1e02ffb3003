/*
 * Runs a Facebook login by posting parameters built from the access token through the view model's
 * repository and reacting to each result the returned flow emits. Successful data is saved as auth
 * tokens, and it is passed on as a social login event only when the code is 200. Failures update
 * the session stream and report errors.
 */
package me.com.bravono.onboarding.ui.enteremailorphone

import app.phone.ApiResult
import com.facebook.AccessToken
import kotlinx.coroutines.CoroutineScope
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.infrastructure.preferences.AppPreferences

class SocialLoginBlock(
    val model: EmailOrPhoneViewModel,
    val accessToken: AccessToken
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Clears any earlier error state before the request is started.
        model.errorEvents.emit(EmptyState)
        val loginFlow =
            model.repository.postLogin(
                model.buildFacebookParams(
                    accessToken.token
                )
            )
        loginFlow.collect { result ->
            model.errorEvents.emit(SuccessState)
            when (result) {
                is ApiResult.Success -> {
                    // Null data falls through to the elvis branch, which emits a translated
                    // generic server error.
                    result.readData()?.let { it ->
                        AppPreferences.saveAuthTokens(it)
                        model.errorEvents.emit(IdleState)
                        // Any non-null data is saved and resets the state to IdleState, but
                        // listeners hear about it only for a 200 response.
                        if (result.readResponseCode() == 200) model._socialLoginEvents.emit(it)
                    } ?: model.errorEvents.emit(DetailedError(error = model.translate("generic_server_error")))
                }
                is ApiResult.Failure -> {
                    result.readErrorBody()?.let { error ->
                        model._session.emit(error)
                    }
                    // The error body and the exception are checked separately, so one failure can
                    // both emit a session value and report an error.
                    result.readException()?.let { exception ->
                        model.emitError(
                            result.readErrorCode(),
                            exception
                        )
                    } ?: run {
                        model.sendEvent(6)
                    }
                }
            }
        }
    }
}
