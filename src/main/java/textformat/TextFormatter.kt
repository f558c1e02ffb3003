package textformat

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

/**
 * Builds "label value" texts with the label in bold.
 */
object TextFormatter {

    @JvmStatic
    fun formatLabel(context: Context, label: String, value: String): CharSequence {
        val text = SpannableStringBuilder(label)
        text.setSpan(StyleSpan(Typeface.BOLD), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text.append(' ').append(value)
    }
}
