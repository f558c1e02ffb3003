/*
 * Turns chosen substrings of a TextView's text into bold, tappable links without underlines. For
 * each text-listener pair, the first occurrence is found and given a click span and a bold span.
 * Pairs whose text does not occur are skipped. The rebuilt spannable then replaces the text, and
 * LinkMovementMethod is installed so taps reach the spans.
 */
package me.com.bravono.v2.common.extensions

import android.graphics.Typeface
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

private fun createClickableSpan(link: Pair<String, View.OnClickListener>): ClickableSpan {
    return object : ClickableSpan() {
        override fun onClick(view: View) {
            // Moving the selection to index 0 clears the highlight that the movement method leaves
            // on the tapped link, before the listener runs.
            Selection.setSelection((view as TextView).text as Spannable, 0)
            view.invalidate()
            link.second.onClick(view)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}

fun TextView.setClickableLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannable = SpannableString(text)
    for (link in links) {
        val clickableSpan = createClickableSpan(link)

        val startIndexOfLink = text.toString().indexOf(link.first)
        if (startIndexOfLink == -1) continue
        spannable.setSpan(
            clickableSpan,
            startIndexOfLink,
            startIndexOfLink + link.first.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndexOfLink,
            startIndexOfLink + link.first.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannable, TextView.BufferType.SPANNABLE)
}
