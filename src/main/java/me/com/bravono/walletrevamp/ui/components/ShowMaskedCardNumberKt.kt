/*
 * Shows a card number after four leading dot images. The text is built with inline placeholders
 * keyed "bullet", and a map binds that key to a small slot drawn by an image composable.
 */
package me.com.bravono.walletrevamp.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ShowMaskedCardNumber(
    cardNumber: String,
    style: TextStyle,
    start: Dp = 0.dp,
    top: Dp = 0.dp,
    end: Dp = 0.dp,
    bottom: Dp = 0.dp
) {
    // Each call inserts one placeholder. The card number is appended unchanged, so "1234" shows as
    // four dots followed by 1234.
    val bulletString = buildAnnotatedString {
        appendInlineContent("bullet")
        appendInlineContent("bullet")
        appendInlineContent("bullet")
        appendInlineContent("bullet")
        append(cardNumber)
    }

    // This key must match the one used in the annotated string, and each slot reserves 7sp by 7sp,
    // centered on the text line.
    val inlineContent = mapOf(
        "bullet" to InlineTextContent(
            placeholder = Placeholder(7.sp, 7.sp, PlaceholderVerticalAlign.TextCenter),
            children = ShowMaskedCardNumberSingletons.lambda_1
        )
    )

    Text(
        text = bulletString,
        modifier = Modifier.wrapContentWidth().wrapContentHeight()
            .padding(start = start, top = top, end = end, bottom = bottom),
        inlineContent = inlineContent,
        style = style
    )
}
