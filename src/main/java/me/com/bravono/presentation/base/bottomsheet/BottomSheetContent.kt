package me.com.bravono.presentation.base.bottomsheet

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Content of a modal bottom sheet shown with [BottomSheet.show]: a frame holding the data-bound
 * layout [layoutRes]. Subclasses fill [binding] and add its root in their setup, and close the
 * sheet with [callCloseSheet] when one of their buttons is tapped.
 */
abstract class BottomSheetContent<B : ViewDataBinding> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Layout inflated into [binding]. */
    abstract val layoutRes: Int

    /** Whether a tap outside the sheet or the back key closes it. */
    open val isCancelable: Boolean get() = true

    /** Whether the sheet is drawn with rounded top corners. */
    open val isRounded: Boolean get() = false

    /** Whether the sheet can be dragged down to close it. */
    open val isDraggable: Boolean get() = true

    /** Inflated on first use, so subclasses can read it from their init blocks. */
    val binding: B by lazy {
        DataBindingUtil.inflate<B>(LayoutInflater.from(context), layoutRes, this, false)
    }

    /** Dialog showing this content; null while the sheet is not shown. */
    internal var host: BottomSheetDialog? = null

    fun closeSheet() {
        host?.dismiss()
    }

    fun callCloseSheet() = closeSheet()

    /** After the content changed size, opens the sheet fully so nothing is cut off. */
    fun callAdjustPeekHeight() {
        val dialog = host ?: return
        post { dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    internal fun applyShape() {
        if (!isRounded) return
        val radius = ROUNDED_CORNER_DP * resources.displayMetrics.density
        val shape = ShapeAppearanceModel.builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, radius)
            .setTopRightCorner(CornerFamily.ROUNDED, radius)
            .build()
        background = MaterialShapeDrawable(shape).apply { fillColor = ColorStateList.valueOf(Color.WHITE) }
    }

    private companion object {
        const val ROUNDED_CORNER_DP = 16
    }
}
