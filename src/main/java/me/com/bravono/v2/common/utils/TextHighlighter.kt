package me.com.bravono.v2.common.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

object TextHighlighter {

  /**
   * Find substring in TextView and highlight it
   *
   * @receiver TextView
   * @param substring String that need to be found in TextView
   * @param colorResId Color resource of ID to be set
   */
  fun TextView.highlightSubstring(
    substring: String, colorResId: Int
  ) {
    // toString() drops any existing spans, so earlier styling is lost when the text is replaced.
    val text = getText().toString()
    // Only the first occurrence is coloured. If the substring is absent, the view is left
    // untouched.
    val index = text.indexOf(substring)
    if (index != -1) {
      val spannable = SpannableString(text)
      // colorResId is a resource ID, resolved to a colour here.
      val color = androidx.core.content.ContextCompat.getColor(getContext(), colorResId)
      spannable.setSpan(
        ForegroundColorSpan(color),
        index,
        index + substring.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      setText(spannable, TextView.BufferType.SPANNABLE)
    }
  }
}
