/*
 * Hides the promo bottom sheet; SheetState.hide suspends, so this must run in a coroutine.
 */
package me.com.bravono.v2.ui.ride.fragments

import androidx.compose.material3.SheetState

internal class PromoSheetStateLauncher(
    val promoSheetState: SheetState) {

    suspend fun invokeSuspend() {
        promoSheetState.hide()
    }
}
