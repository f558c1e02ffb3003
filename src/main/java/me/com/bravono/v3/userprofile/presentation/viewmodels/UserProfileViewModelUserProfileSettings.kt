package me.com.bravono.v3.userprofile.presentation.viewmodels

import app.phone.ApiResult

// Loads the user profile settings, publishes them and ends the loading state.
internal suspend fun UserProfileViewModel.collectUserProfileSettings(){
    repository.getUserProfileSettings().collect {
        when(it){
            is ApiResult.Success -> {
                val data = it.readData()
                // Loading ends on every result, so a failure or null data also clears the loading
                // state.
                loadingState.value = false
                if (data != null) {
                    // Replaces the whole wallet list with this single entry.
                    walletState.value = listOf(data)
                    loadProfileConfigs(arrayOf(data))
                }
            }
            is ApiResult.Failure -> {
                val errorBody = it.readErrorBody()
                val code = it.readErrorCode()
                loadingState.value = false
                emailErrorEvents.emit(formatError(errorBody, code))
            }
        }
    }
}
