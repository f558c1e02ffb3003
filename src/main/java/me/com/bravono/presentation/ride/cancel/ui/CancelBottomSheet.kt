/*
 * Shows a cancel confirmation as bottom sheet content: setup wires its two buttons and attaches
 * the bound layout, and the sheet can be dismissed but not dragged.
 */
package me.com.bravono.presentation.ride.cancel.ui

import android.content.Context
import android.util.AttributeSet
import me.com.bravono.R
import me.com.bravono.databinding.BottomSheetCancelActionBinding
import me.com.bravono.presentation.base.bottomsheet.BottomSheetContent
import me.com.bravono.utils.extensions.onThrottleClick

class CancelBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomSheetContent<BottomSheetCancelActionBinding>(context, attrs, defStyleAttr) {

    override val layoutRes: Int get() = R.layout.bottom_sheet_cancel_action

    override val isCancelable: Boolean get() = true

    override val isDraggable: Boolean get() = false

    fun setup(onCancel: () -> Unit) {
        // Clearing first means a repeated setup call replaces the layout instead of stacking a
        // second copy.
        removeAllViews()
        // The callback runs before the sheet closes, so it acts while the sheet is still showing.
        binding.cancel.onThrottleClick {
            onCancel()
            closeSheet()
        }
        binding.dontCancel.onThrottleClick {
            closeSheet()
        }
        addView(binding.root)
    }

}
