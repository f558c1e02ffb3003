/*
 * Lists the six states the sheet's buttons can be in, as singleton objects matched by identity.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

sealed interface CtaState {
    object Idle : CtaState

    object Loading : CtaState

    object Ready : CtaState

    object Disabled : CtaState

    object Hidden : CtaState

    object Error: CtaState
}
