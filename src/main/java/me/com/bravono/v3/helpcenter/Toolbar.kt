/*
 * Draws a one-row toolbar with a button at each end and a middle area between them. The middle
 * shows centered plain text when given, otherwise a title and status label read from a
 * ToolbarMessageState, otherwise nothing. A missing icon is replaced by a fully transparent
 * CircleButton that still fills its slot. A preview renders the state-driven variant inside the
 * passenger theme.
 */
package me.com.bravono.v3.helpcenter

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import me.com.bravono.v3.helpcenter.presentation.ui.components.MessageStatus
import me.com.bravono.v3.helpcenter.presentation.ui.components.MessageStatusLabel
import me.com.bravono.v3.helpcenter.presentation.ui.components.ToolbarMessageState
import me.com.bravono.v3.helpcenter.presentation.ui.components.rememberToolbarMessageState
import me.com.synetra.components.CircleButton
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.ActionIconTokens
import me.com.synetra.theme.common.IconTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.SpacingTokens
import me.com.synetra.theme.common.zalneviaTypography
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as Theme

/**
 * trailingIcon is placed first in the Row and leadingIcon last; text wins over toolbarTextState
 * when both are non-null.
 */
@Composable
fun ToolbarWithTrailingLeadingIcon(
  modifier: Modifier = Modifier,
  trailingIcon: Int? = null,
  trailingIconClick: () -> Unit = {  },
  text: String? = null,
  toolbarTextState: ToolbarMessageState? = null,
  leadingIcon: Int? = null,
  leadingIconClick: () -> Unit = {  }
) {
  Row(modifier = modifier) {
    // The hidden button has alpha 0 but keeps its place in the layout, and its empty onClick makes
    // taps there do nothing.
    if (trailingIcon != null) {
      CircleButton(resId = trailingIcon, onClick = trailingIconClick)
    } else {
      // Invisible placeholder when there is no icon
      CircleButton(modifier = Modifier.alpha(0f)) {   }
    }
    if (text != null) {
      // weight(1f) makes the title fill the space between the two buttons, and maxLines = 1 keeps
      // it to a single line.
      ZalneviaText(text = text,
          textAlign = TextAlign.Center, modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
          maxLines = 1,
          style = zalneviaTypography.toolbarTitle.copy(color = LocalExtendedColors.current.titleText))
    } else {
      if (toolbarTextState != null) {
        // The inner Row takes the weighted middle slot; the title and the status each render only
        // when non-null, so a state with both null leaves an empty slot.
        Row(modifier = Modifier.weight(1f).align(Alignment.CenterVertically)) {
          toolbarTextState.title?.let {
            ZalneviaText(text = it,
                modifier = Modifier.padding(start = SpacingTokens.horizontalSpacing, bottom = SpacingTokens.verticalSpacing),
                textAlign = toolbarTextState.titleAlign,
                style = zalneviaTypography.toolbarTitle.copy(color = LocalExtendedColors.current.titleText))
          }
          toolbarTextState.status?.let {
            // The gap is added only together with the status, so a title alone has no trailing
            // space.
            Spacer(modifier = Modifier.width(SizeTokens.statusSpacing))
            // statusText is converted to a plain String here, and a null statusText passes null.
            MessageStatusLabel(Modifier.align(Alignment.CenterVertically), toolbarTextState.statusText?.toString(), it,
                toolbarTextState.statusEnabled)
          }
        }
      } else {
        // With no middle content, this weighted spacer still pushes the last button to the far
        // end.
        Spacer(modifier = Modifier.weight(1f))
      }
    }
    if (leadingIcon != null) {
      CircleButton(resId = leadingIcon, onClick = leadingIconClick)
    } else {
      // Invisible placeholder when there is no icon
      CircleButton(modifier = Modifier.alpha(0f)) {   }
    }
  }
}

@Preview
@Composable
private fun ToolbarWithTrailingLeadingIconPreview() {
  Theme {
    // Passing toolbarTextState without text makes the preview show the title-and-status branch.
    ToolbarWithTrailingLeadingIcon(
        trailingIcon = IconTokens.rightArrow,
        toolbarTextState = rememberToolbarMessageState(buildAnnotatedString {
              append("Ticket: 182725")
          }, TextAlign.Start, MessageStatus.IN_PROGRESS, buildAnnotatedString {
              append("In Progress")
          }, true),
        leadingIcon = ActionIconTokens.backArrow)
  }
}
