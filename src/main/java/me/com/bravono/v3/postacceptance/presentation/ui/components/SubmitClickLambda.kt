package me.com.bravono.v3.postacceptance.presentation.ui.components

/**
 * No-op primary click for [CancelReasonButtonsLambda].
 */
internal object SubmitClickLambda : Function0<Unit> {
    /**
     * Submit press is ignored; no request or state change follows.
     */
    override operator fun invoke() {}
}
