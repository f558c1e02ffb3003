/*
 * Shows a card number preceded by four small bullet images, built as inline placeholders inside
 * one text run so they flow and align with the digits.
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
  paddingStart: Dp = 0.dp,
  paddingTop: Dp = 0.dp,
  paddingEnd: Dp = 0.dp,
  paddingBottom: Dp = 0.dp
) {

  // Four bullet placeholders precede the given card number
  val annotatedString = buildAnnotatedString {
    // Each call inserts a placeholder keyed "bullet", which is resolved through the inlineContent
    // map below, so the two keys must match.
    appendInlineContent("bullet")
    appendInlineContent("bullet")
    appendInlineContent("bullet")
    appendInlineContent("bullet")
    // The number is appended unchanged, with no masking or trimming here, so "1234" displays as
    // four bullets followed by 1234.
    append(cardNumber)
  }

  // Each placeholder reserves a 7sp square centred on the text line, and sp units make it scale
  // with the user's font size setting.
  val inlineContent = mapOf(
    "bullet" to InlineTextContent(
      Placeholder(
        width = 7.sp,
        height = 7.sp,
        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
      ),
      ShowMaskedCardNumberComposableSingletons.bulletIcon
    )
  )

  Text(
    text = annotatedString,
    modifier = Modifier
      .wrapContentWidth()
      .wrapContentHeight()
      .padding(start = paddingStart, top = paddingTop, end = paddingEnd, bottom = paddingBottom),
    inlineContent = inlineContent,
    style = style
  )

}
