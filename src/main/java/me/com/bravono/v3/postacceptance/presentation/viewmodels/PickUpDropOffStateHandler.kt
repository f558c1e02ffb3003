/*
 * Calls startPreEtaStateCollection for any non-null state without reading its contents; null does
 * nothing.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import me.com.bravono.v3.postacceptance.presentation.ui.components.PickUpDropOffState

suspend fun PostAcceptanceViewModel.onPickUpDropOffState(state: PickUpDropOffState?) {
    state?.let {
        startPreEtaStateCollection()
    }
}
