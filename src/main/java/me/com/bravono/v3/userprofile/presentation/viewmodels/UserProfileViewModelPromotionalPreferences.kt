/*
 * The repository is called with the preferences payload and a connect descriptor built from the
 * user-preferences action and the customer session type, and each result is mapped onto
 * promotionState or the error events.
 */
package me.com.bravono.v3.userprofile.presentation.viewmodels

import app.phone.ApiResult
import me.com.bravono.models.ConnectDto
import me.com.bravono.network.retrofit.requests.SessionAction
import me.com.bravono.network.retrofit.requests.SessionType

// Loads the customer's promotional preferences and publishes them to the promotion state.
internal suspend fun UserProfileViewModel.collectPromotionalPreferences(){
    repository.getPromotionalPreferences(
        buildPreferencesPayload(),
        ConnectDto(SessionAction.USER_PREFERENCES.action, SessionType.CUSTOMER.type)
    ).collect {
        when(it){
            is ApiResult.Success -> {
                val data = it.readData()
                // Null data leaves promotionState untouched; otherwise the data is converted by
                // buildPromotionalPreferences first.
                if (data != null) {
                    promotionState.value = buildPromotionalPreferences(data)
                }
            }
            is ApiResult.Failure -> {
                val errorBody = it.readErrorBody()
                val code = it.readErrorCode()
                // Unlike collectJwtTempSession, a failure here emits no close event.
                emailErrorEvents.emit(formatError(errorBody, code))
            }
        }
    }
}
