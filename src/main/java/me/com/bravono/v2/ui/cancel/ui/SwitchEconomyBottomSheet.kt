/*
 * Bottom-sheet content offering a switch to economy or a cancellation. setup clears earlier
 * children, wires three buttons and attaches the binding root, and the choice reaches the caller
 * through onCancel.
 */
package me.com.bravono.v2.ui.cancel.ui

import android.content.Context
import android.util.AttributeSet
import me.com.bravono.R
import me.com.bravono.databinding.BottomSheetSwtichEconomyBinding
import me.com.bravono.presentation.base.bottomsheet.BottomSheetContent
import util.ClickUtils

class SwitchEconomyBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STYLE
) : BottomSheetContent<BottomSheetSwtichEconomyBinding>(context, attrs, defStyleAttr) {

    override val layoutRes: Int get() = R.layout.bottom_sheet_swtich_economy

    override val isCancelable: Boolean get() = false

    fun setup(onCancel: (Boolean) -> Unit) {
        this.removeAllViews()

        ClickUtils.onClick(binding.dismiss) {
            // Dismiss only closes the sheet and never calls onCancel, so the caller gets no
            // answer.
            callCloseSheet()
        }

        ClickUtils.onClick(binding.cancel) {
            // Cancel reports false, while switching to economy reports true.
            onCancel(false)
            callCloseSheet()
        }

        ClickUtils.onClick(binding.switchToEconomy) {
            onCancel(true)
            callCloseSheet()
        }

        // Removing the children before this add keeps repeated setup calls from stacking roots.
        addView(binding.root)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
