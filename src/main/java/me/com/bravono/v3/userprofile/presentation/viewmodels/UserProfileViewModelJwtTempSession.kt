/*
 * The repository's temporary session flow is collected for a freshly built user session, and its
 * results drive pendingEmail, the preference load or the error and close events.
 */
package me.com.bravono.v3.userprofile.presentation.viewmodels

import app.phone.ApiResult

// Fetches a temporary JWT session and, on an HTTP 200 answer, stores it and loads the promotional preferences.
internal suspend fun UserProfileViewModel.collectJwtTempSession(){
    repository.getJwtTempSession(buildUserSession()).collect { result ->
        when(result) {
            is ApiResult.Success -> {
                val data = result.readData()
                // A success without data, or with any response code other than 200, is ignored.
                if (data != null && result.readResponseCode() == 200) {
                    pendingEmail = data.temporaryToken ?: ""
                    loadPromotionalPreferences()
                }
            }
            is ApiResult.Failure -> {
                val errorBody = result.readErrorBody()
                val code = result.readErrorCode()
                // The error is emitted before the close event, so listeners get the message first.
                emailErrorEvents.emit(formatError(errorBody, code))
                closeEvents.emit(Unit)
            }
        }
    }
}
