package me.com.bravono.onboarding.utlis

/** Empty result */
object EmptyResultState : UiState
