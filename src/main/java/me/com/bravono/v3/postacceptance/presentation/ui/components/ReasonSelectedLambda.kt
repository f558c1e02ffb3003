/*
 * A one-argument callback object that takes a reason pair and discards it, so selection changes
 * nothing.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

/**
 * No-op selection callback for [CancelReasonListLambda].
 */
internal object ReasonSelectedLambda : Function1<Pair<String, String>, Unit> {
    override operator fun invoke(reason: Pair<String, String>) {}
}
