package me.com.bravono.onboarding.ui.bottomsheet

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Semantics block of the sheet's ConstraintLayout; hands [measurer] to the layout's semantics.
 */
class ConstraintLayoutSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Delegates entirely; this block sets no semantics properties of its own.
        semantics.designInfoProvider = measurer
    }
}
