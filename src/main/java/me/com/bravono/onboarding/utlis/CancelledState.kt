/*
 * Singleton UiState with no data; every reference shares one instance.
 */
package me.com.bravono.onboarding.utlis

object CancelledState : UiState
