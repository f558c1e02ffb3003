/*
 * Singleton UiState with no payload; all uses refer to one object.
 */
package me.com.bravono.onboarding.utlis

object IdleState : UiState
