/*
 * Lays out a one-row toolbar with a leading icon button, a middle area and a trailing icon button.
 * The middle area shows a single-line centred title when one is given. Without a title, it shows
 * annotated text and an optional status pill from a ToolbarTextState. With neither, it is an empty
 * flexible gap. A missing icon is replaced by a spacer of iconButtonSize, which keeps the middle
 * area from shifting sideways. A preview wraps the sample content in the app theme.
 */
package me.com.bravono.v3.helpcenter

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import me.com.bravono.v3.helpcenter.presentation.ui.components.MessageStatusPill
import me.com.bravono.v3.helpcenter.presentation.ui.components.ToolbarTextState
import me.com.synetra.components.CircleButton
import me.com.synetra.components.ZalneviaAnnotatedText
import me.com.synetra.components.ZalneviaText

import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.appTypography

import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * When both title and toolbarText are given, title wins and toolbarText is ignored. Each click
 * callback is used only when its matching icon is non-null.
 */
@Composable
fun ToolbarWithTrailingLeadingIcon(
    modifier: Modifier = Modifier,
    leadingIcon: Int? = null,
    onLeadingClick: () -> Unit = {},
    title: String? = null,
    toolbarText: ToolbarTextState? = null,
    trailingIcon: Int? = null,
    onTrailingClick: () -> Unit = {}
) {
    Row(
        modifier = modifier
    ) {
        // Leading Icon
        if (leadingIcon != null) {
            CircleButton(
                icon = leadingIcon,
                onClick = onLeadingClick
            )
        } else {
            // Reserves the icon slot so the middle area does not move left when there is no
            // leading icon.
            Spacer(Modifier.size(ComponentDimensionTokens.iconButtonSize))
        }

        // Perfectly Centered Title
        if (title != null) {
            // weight(1f) gives the title all the width left between the two side slots, so with
            // TextAlign.Center it sits centred when both sides take equal width.
            ZalneviaText(
                text = title,
                style = appTypography().toolbarTitle()
                    .copy(color = LocalColorScheme.current.textPrimary()),
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        } else if (toolbarText != null) {
            // The inner row takes the remaining width and places its text and pill one after
            // another from its start edge.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
            ) {

                // Text is drawn only when the state holds non-null text, with padding that sets it
                // off from the leading slot.
                toolbarText?.toolbarText?.let {
                    ZalneviaAnnotatedText(
                        modifier = Modifier
                            .padding(
                                start = DimensionTokens.textStartPadding(),
                                bottom = DimensionTokens.textBottomPadding()
                            ),
                        text = it,
                        textAlign = toolbarText.textAlign,
                        style = appTypography().toolbarTitle()
                            .copy(color = LocalColorScheme.current.textPrimary()),
                    )
                }
                // The spacer and pill appear only when messageStatus is set. statusText is passed
                // as a plain String, which drops any annotation styling, and it is passed as null
                // when statusText is null.
                toolbarText?.messageStatus?.let { messageStatus ->
                    Spacer(Modifier.width(ComponentDimensionTokens.statusSpacing))
                    MessageStatusPill(
                        modifier = Modifier
                            .align(Alignment.CenterVertically),
                        text = toolbarText.statusText?.toString(),
                        status = messageStatus,
                        showDot = toolbarText.shouldShowIndicator
                    )
                }
            }
        }

        if (title == null && toolbarText == null) {
            // Fills the middle when there is neither a title nor a toolbar text
            Spacer(
                modifier = Modifier.weight(1f)
            )
        }

        // Trailing Icon
        if (trailingIcon != null) {
            CircleButton(
                icon = trailingIcon,
                onClick = onTrailingClick
            )
        } else {
            // Mirrors the leading placeholder so both sides reserve the same width.
            Spacer(Modifier.size(ComponentDimensionTokens.iconButtonSize))
        }
    }
}

/* ---------------- Preview ---------------- */

@Preview(showBackground = true)
@Composable
private fun ToolbarWithTrailingLeadingIconPreview() {
    // Runs the shared sample lambda inside AppTheme, so the preview renders with the app's theme.
    AppTheme {
        ToolbarComposableSingletons.toolbarPreviewLambda()
    }
}
