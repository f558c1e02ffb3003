package me.com.bravono.v3.postacceptance.presentation.ui.components

import kotlin.reflect.KProperty

/**
 * A holder for all state required by the cancellation flow.
 */
data class CancellationState(
    val cancelRideSheetVisibility: Boolean,
    val cancelReasonsSheetVisibility: Boolean,
    val cancellationStatus: CtaSheet?,
    val reasons: Reasons?,
    val toastText: String?,
    val showCancelReasonsShimmer: Boolean,
    val showSpinner: Boolean,
) {
    // Lets the state be used as a property delegate
    operator fun getValue(thisRef: Any?, property: KProperty<*>): CancellationState = this
}
