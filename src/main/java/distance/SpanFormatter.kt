/*
 * Builds strings of two parts joined by a single space, with a color applied to one part.
 */
package distance

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import me.com.bravono.R

object SpanFormatter {

    private const val ZERO = 0

    fun buildGreyPrefixText(
        context: Context?,
        textLightGrey: String,
        textNormal: String
    ): SpannableString {

        val fullText = "$textLightGrey $textNormal"
        val spannable = SpannableString(fullText)

        // The context must be non-null, because the `!!` throws NullPointerException otherwise.
        val greyColor = ContextCompat.getColor(
            context!!,
            R.color.colorLightGrey
        )

        // Only the first part is greyed. The inclusive flags make text later inserted at the
        // span's edges grey too.
        spannable.setSpan(
            ForegroundColorSpan(greyColor),
            ZERO,
            textLightGrey.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        return spannable
    }


    fun buildColoredText(
        context: Context,
        firstString: String,
        secondString: String,
        colorRes: Int
    ): SpannableString {

        val text = "$firstString $secondString"

        val spannableString = SpannableString(text)

        // The span starts at the end of the first part, so it colors the joining space and the
        // second part. For example, "Pick" and "up" give "Pick up" with the color on range 4 to 7.
        spannableString.setSpan(
            ForegroundColorSpan(context.resources.getColor(colorRes, null)),
            firstString.length,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }
}
