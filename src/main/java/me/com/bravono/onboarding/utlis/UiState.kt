package me.com.bravono.onboarding.utlis

// --- UI States ---
sealed interface UiState
