/*
 * Suspends until the sheet's hide call returns, so it must be called from a coroutine.
 */
package me.com.bravono.v3.onboarding.ui

import androidx.compose.material3.SheetState

internal suspend fun hideBottomSheet(accountsBottomSheetState: SheetState) {
    accountsBottomSheetState.hide()
}
