/*
 * Data-free singleton UiState, matched directly in a when over UiState.
 */
package me.com.bravono.onboarding.utlis

object LoadingState : UiState
