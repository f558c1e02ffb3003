/*
 * Bottom-sheet content that asks whether to compress an image. Cancelling cannot dismiss it, and
 * its corners are rounded. setup wires the buttons: yes runs the given callback and then closes,
 * while no and the close icon only close.
 */
package me.com.bravono.v2.ui.sideMenu.helpcenter.bottomsheet

import android.content.Context
import android.util.AttributeSet
import me.com.bravono.R
import me.com.bravono.databinding.ImageCompressBinding
import me.com.bravono.presentation.base.bottomsheet.BottomSheetContent
import viewextensions.clicks

class ImageCompressBottomSheet @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BottomSheetContent<ImageCompressBinding>(context, attrs, defStyleAttr) {
  override val isCancelable get() = false
  override val isRounded get() = true
  override val layoutRes get() = R.layout.bottom_sheet_image_size_action
  fun setup(onCompress: () -> Unit) {
    // Detaching the old root first lets setup run again without giving binding.root a second
    // parent.
    removeAllViews()
    binding.btnNoThanks.clicks {
      callCloseSheet()
    }
    binding.closeSheet.clicks {
      callCloseSheet()
    }
    binding.btnYes.clicks {
      onCompress()
      callCloseSheet()
    }
    addView(binding.root)
  }
}
