/*
 * Suspends while the given bottom sheet animates closed, so it must be called from a coroutine.
 */
package me.com.bravono.onboarding.ui.enteremailorphone

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideUnSaveBottomSheet(unSaveBottomSheetState: SheetState) {
    unSaveBottomSheetState.hide()
}
