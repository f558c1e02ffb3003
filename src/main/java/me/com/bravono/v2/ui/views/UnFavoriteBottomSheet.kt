/*
 * Bottom sheet content with a cancel button and a remove button. Calling setup wires their clicks
 * and attaches the inflated layout. It reports itself to the base sheet as rounded and not
 * cancelable.
 */
package me.com.bravono.v2.ui.views

import android.content.Context
import android.util.AttributeSet
import me.com.bravono.R
import me.com.bravono.databinding.BottomSheetUnfavoriteBinding
import me.com.bravono.presentation.base.bottomsheet.BottomSheetContent
import util.ClickUtils

class UnFavoriteBottomSheet(context: Context, attrs: AttributeSet?, defStyle: Int) :
    BottomSheetContent<BottomSheetUnfavoriteBinding>(context, attrs, defStyle) {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override val isCancelable: Boolean get() = false

    override val isRounded: Boolean get() = true

    fun setup(onCancel: (cancel: Boolean) -> Unit) {
        // Clearing first keeps a repeated setup from adding binding.root a second time.
        removeAllViews()
        ClickUtils.setClickListener(binding.cancel) { closeSheet() }
        // Only remove calls back, always with true; cancel just closes the sheet.
        ClickUtils.setClickListener(binding.remove) {
            closeSheet()
            onCancel(true)
        }
        addView(binding.root)
    }

    override val layoutRes: Int
        get() = R.layout.bottom_sheet_unfavorite
}
