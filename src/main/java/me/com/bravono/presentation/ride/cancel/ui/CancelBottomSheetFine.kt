/*
 * Bottom sheet content for cancelling with a fine, wired through setup like the plain cancel sheet
 * but with its own layout and without dragging.
 */
package me.com.bravono.presentation.ride.cancel.ui

import android.content.Context
import android.util.AttributeSet
import me.com.bravono.R
import me.com.bravono.databinding.BottomSheetCancelFineActionBinding
import me.com.bravono.presentation.base.bottomsheet.BottomSheetContent
import me.com.bravono.utils.extensions.onThrottleClick

class CancelBottomSheetFine @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BottomSheetContent<BottomSheetCancelFineActionBinding>(context, attrs, defStyleAttr) {

    override val layoutRes: Int get() = R.layout.bottom_sheet_cancel_fine_action

    override val isDraggable: Boolean get() = false

    fun setup(onCancel: () -> Unit) {
        // Removing existing children first keeps repeated setup calls to one attached layout.
        removeAllViews()
        // Unlike the plain cancel sheet, confirming only runs the callback; closing is left to the
        // caller.
        binding.cancel.onThrottleClick {
            onCancel()
        }
        binding.dontCancel.onThrottleClick {
            closeSheet()
        }
        addView(binding.root)
    }
}
