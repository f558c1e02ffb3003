package me.com.bravono.v3.postacceptance.presentation.ui.components

/**
 * No-op secondary click for [CancelReasonButtonsLambda].
 */
internal object KeepRideClickLambda : Function0<Unit> {
    /**
     * Keep-ride press is ignored; no navigation or state change follows.
     */
    override operator fun invoke() {}
}
