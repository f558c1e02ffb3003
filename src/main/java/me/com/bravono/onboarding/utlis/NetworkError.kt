package me.com.bravono.onboarding.utlis

/** Network error with a message */
data class NetworkError(val message: String) : UiState
