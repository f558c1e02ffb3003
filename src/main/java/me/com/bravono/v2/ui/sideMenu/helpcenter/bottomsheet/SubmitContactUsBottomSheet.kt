/*
 * Non-cancelable, rounded bottom-sheet content that shows a title and a message with a single OK
 * button. Pressing OK runs the given callback, closes the sheet and then logs a contact-us
 * submitted event, in that order.
 */
package me.com.bravono.v2.ui.sideMenu.helpcenter.bottomsheet

import android.content.Context
import android.util.AttributeSet
import me.com.bravono.R
import me.com.bravono.databinding.SubmitContactUsBinding
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.presentation.base.bottomsheet.BottomSheetContent
import viewextensions.clicks

class SubmitContactUsBottomSheet @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BottomSheetContent<SubmitContactUsBinding>(context, attrs, defStyleAttr) {
  override val isCancelable get() = false
  override val isRounded get() = true
  override val layoutRes get() = R.layout.layout_submit_contact_us_bottom_sheet
  fun setup(title: String?, message: String?, onCompress: () -> Unit) {
    // Clearing old views first lets setup run again with new text without giving binding.root a
    // second parent.
    removeAllViews()
    binding.tvPwOverview.text = message
    binding.tvTitle.text = title
    binding.btnOk.clicks {
      onCompress()
      callCloseSheet()
      AnalyticsTracker.getInstance().trackContactUsSubmitted()
    }
    addView(binding.root)
  }
}
