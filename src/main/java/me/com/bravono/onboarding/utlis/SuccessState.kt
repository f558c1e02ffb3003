/*
 * Singleton UiState with no fields, so every success shares one instance.
 */
package me.com.bravono.onboarding.utlis

object SuccessState : UiState
