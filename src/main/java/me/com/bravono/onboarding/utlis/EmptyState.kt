package me.com.bravono.onboarding.utlis

/** Empty/no content */
object EmptyState : UiState
