/*
 * Singleton UiState carrying no message, unlike DetailedError and NetworkError.
 */
package me.com.bravono.onboarding.utlis

object ErrorState : UiState
