/*
 * Predicate over ModalBottomSheetValue that answers false for every value passed in.
 */
package me.com.bravono.onboarding.ui.bottomsheet

import androidx.compose.material.ModalBottomSheetValue

internal object SheetStateBlocker : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue): Boolean = false
}
