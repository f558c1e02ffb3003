package me.com.bravono.v3.userprofile.presentation.viewmodels

import app.phone.ApiResult

// Loads the user profile settings, publishes them and ends the loading state.
internal suspend fun UserProfileViewModel.collectUserProfileSettings(){
    repository.getUserProfileSettings().collect {
        when(it){
            is ApiResult.Success -> {
                val data = it.readData()
                // Loading ends only on non-null data, so a failure or null data leaves the loading
                // state as it was.
                if (data != null) {
                    // Replaces the whole wallet list with this single entry.
                    walletState.value = listOf(data)
                    loadingState.value = false
                    loadProfileConfigs(arrayOf(data))
                }
            }
            is ApiResult.Failure -> {
                val errorBody = it.readErrorBody()
                val code = it.readErrorCode()
                emailErrorEvents.emit(formatError(errorBody, code))
            }
        }
    }
}
