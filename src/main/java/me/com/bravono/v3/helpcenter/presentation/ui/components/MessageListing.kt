/*
 * Renders one help-center message row in Compose. The row has a header with an optional icon,
 * title and secondary title, then a body with a subtitle and a second subtitle, then a fixed
 * spacer and an optional divider. MessageListing takes all of its text from a MessageListingState.
 * When a status is given, it hands the second subtitle and that status to MessageStatusPill, which
 * picks text, background and dot colors for each MessageStatus. Taps pass through a ripple-free
 * click handler that drops repeats within 400 ms. Two previews wrap each composable in the app
 * theme with sample text.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import me.com.synetra.components.ZalneviaAnnotatedText as AnnotatedTextLabel
import me.com.synetra.components.ZalneviaText as TextLabel
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.appTypography as typography
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Each part of messageListingState is drawn only when its field is non-null, so a state with only
 * a title gives a one-line header plus the spacer and divider. The status argument matters only
 * when secondTextSubtitle is present. Otherwise it is never read.
 */
@Composable
fun MessageListing(
    modifier: Modifier =
        Modifier,
    messageListingState: MessageListingState,
    status: MessageStatus? = null,
    showDivider: Boolean =
        true,
    onClick: () -> Unit = {},
) {
    // Modifier order matters here: the top padding comes before the click modifier, so the padded
    // strip above the row does not respond to taps. The heightIn minimum sets a floor on height
    // and lets taller content grow past it.
    Column(
        modifier
            .padding(top = DimensionTokens.topPadding)
            .fillMaxWidth()
            .heightIn(
                min =
                    ComponentDimensionTokens.itemWidth,
            )
            // debounced click without ripple (400 ms window)
            .composed {
                // Wrapping this in composed with remember gives every MessageListing its own
                // timestamp that survives recomposition. Because it starts at 0, the first tap
                // always passes the 400 ms check.
                var lastClickTime by
                    remember { mutableStateOf(0L) }
                // A remembered interaction source stays the same across recompositions, and
                // indication = null means no ripple or press highlight is drawn.
                val interaction =
                    remember {
                        MutableInteractionSource()
                    }
                clickable(
                    interactionSource =
                        interaction,
                    indication =
                        null,
                    onClick = {
                        val now =
                            System.currentTimeMillis()
                        if (now - lastClickTime >= 400L) {
                            // The timestamp is updated only when a tap fires, so ignored taps do
                            // not extend the window. For example, taps at 1000, 1300 and 1400 ms
                            // fire at 1000, drop at 1300 (300 < 400) and fire again at 1400.
                            onClick()
                            lastClickTime =
                                now
                        }
                    },
                )
            },
        verticalArrangement =
            Arrangement.Center,
        horizontalAlignment =
            Alignment.Start,
    ) {
        // header
        Row(
            horizontalArrangement =
                Arrangement.Start,
            verticalAlignment =
                Alignment.CenterVertically,
        ) {
            // The icon is drawn first, so it sits before the title at the start of the header. It
            // gets no padding of its own, so the title's start padding is the only gap between
            // them.
            messageListingState.trailingIcon?.let { resId ->
                Image(
                    painter = painterResource(resId),
                    contentDescription = "",
                )
            }
            // weight(1f, fill = false) lets the title take up to the width left over but no more
            // than it needs. With a one-line ellipsis, a long title is cut off instead of pushing
            // the second title out of the row.
            messageListingState.firstTextTitle?.let { title ->
                AnnotatedTextLabel(
                    text = title,
                    modifier =
                        Modifier
                            .padding(
                                start = DimensionTokens.sidePadding,
                                end = DimensionTokens.horizontalPadding,
                                bottom = DimensionTokens.bottomPadding,
                            ).weight(
                                weight = 1f,
                                fill = false,
                            ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style =
                        typography.titleStyle,
                )
            }
            // This label has no weight, so the Row measures it before the weighted title and it
            // keeps its full width. Any shortage of space is taken from the title.
            messageListingState.secondTextTitle?.let { secondTitle ->
                AnnotatedTextLabel(
                    text =
                        secondTitle,
                    modifier =
                        Modifier.padding(
                            bottom =
                                DimensionTokens.bottomPadding,
                        ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style =
                        typography.labelStyle,
                )
            }
        }
        // body
        Row(
            horizontalArrangement =
                Arrangement.Start,
            verticalAlignment =
                Alignment.Top,
        ) {
            // The subtitle gets the same weighted, non-filling treatment, so it wraps and
            // ellipsizes within at most three lines while the second subtitle keeps its width on
            // the right. Its start padding uses horizontalPadding, unlike the header title's
            // sidePadding.
            messageListingState.firstTextSubtitle?.let { subtitle ->
                AnnotatedTextLabel(
                    text = subtitle,
                    modifier =
                        Modifier
                            .padding(
                                start = DimensionTokens.horizontalPadding,
                                end = DimensionTokens.horizontalPadding,
                                bottom = DimensionTokens.bottomPadding,
                                top = DimensionTokens.mediumSpacing,
                            ).weight(
                                weight = 1f,
                                fill = false,
                            ),
                    overflow = TextOverflow.Ellipsis,
                    style =
                        typography.bodyStyle,
                    maxLines = 3,
                )
            }
            // The column's top padding uses mediumSpacing, the same as the subtitle's top padding,
            // so both body columns start at the same height.
            messageListingState.secondTextSubtitle?.let { secondSubtitle ->
                Column(
                    modifier =
                        Modifier
                            .padding(
                                top = DimensionTokens.mediumSpacing,
                            ),
                    verticalArrangement =
                        Arrangement.Top,
                    horizontalAlignment =
                        Alignment.Start,
                ) {
                    // When a status is present, the pill receives secondSubtitle.toString(), a
                    // plain String, so any spans or styles in the annotated text are dropped. The
                    // pill's showDot keeps its default of false here, so no dot is drawn.
                    if (status != null) {
                        MessageStatusPill(
                            text =
                                secondSubtitle.toString(),
                            status =
                                status,
                        )
                    } else {
                        // When there is no status, the second subtitle is shown as a one-line
                        // label in the same style as the header's second title.
                        AnnotatedTextLabel(
                            text =
                                secondSubtitle,
                            modifier =
                                Modifier.padding(
                                    bottom =
                                        DimensionTokens.bottomPadding,
                                ),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style =
                                typography.labelStyle,
                        )
                    }
                }
            }
        }
        // divider / spacer
        Spacer(
            modifier =
                Modifier.height(height = ComponentDimensionTokens.spacerHeight),
        )
        // The spacer above is always added. Only this divider line depends on showDivider, and it
        // takes its color from the current local color scheme, so it follows the theme in use.
        if (showDivider) {
            Spacer(
                modifier =
                    Modifier
                        .height(height = ComponentDimensionTokens.dividerHeight)
                        .fillMaxWidth()
                        .background(
                            color =
                                LocalColorScheme.current.dividerColor,
                        ),
            )
        }
    }
}

/**
 * Status is left null and no trailing icon is set, so this preview shows the plain-label path with
 * a divider.
 */
@Composable
@Preview(showBackground = true)
private fun MessageListingPreview() {
    AppTheme {
        MessageListing(
            messageListingState =
                MessageListingState(
                    firstTextTitle =
                        buildAnnotatedString {
                            append(text = "Order #12345")
                        },
                    firstTextSubtitle =
                        buildAnnotatedString {
                            append(text = "Hey I need help with my order")
                        },
                    secondTextSubtitle =
                        buildAnnotatedString {
                            append(text = "1 hour ago")
                        },
                    secondTextTitle =
                        buildAnnotatedString {
                            append(text = "Open")
                        },
                ),
            onClick = {},
        )
    }
}

/**
 * Nothing is emitted unless both status and text are non-null. The colors are worked out from
 * status first, and the text check comes after that.
 */
@Composable
fun MessageStatusPill(
    modifier: Modifier =
        Modifier,
    text: String? =
        null,
    status: MessageStatus? =
        null,
    showDot: Boolean =
        false,
) {
    if (status != null) {
        // text, background and dot colors per status
        val (textColor, backgroundColor, dotColor) =
            when (status) {
                // In every branch the dot takes the same color as the text. IN_PROGRESS is the
                // only status whose background comes from its single color at 10% alpha, while the
                // others read a separate background color from the scheme.
                MessageStatus.OPEN ->
                    Triple(
                        LocalColorScheme.current.openStatusTextColor,
                        LocalColorScheme.current.openStatusBackgroundColor,
                        LocalColorScheme.current.openStatusTextColor,
                    )
                MessageStatus.IN_PROGRESS ->
                    Triple(
                        LocalColorScheme.current.inProgressStatusColor,
                        LocalColorScheme.current.inProgressStatusColor.copy(alpha = 0.1f),
                        LocalColorScheme.current.inProgressStatusColor,
                    )
                MessageStatus.RESOLVED ->
                    Triple(
                        LocalColorScheme.current.resolvedStatusTextColor,
                        LocalColorScheme.current.resolvedStatusBackgroundColor,
                        LocalColorScheme.current.resolvedStatusTextColor,
                    )
                MessageStatus.CANCELLED ->
                    Triple(
                        LocalColorScheme.current.cancelledStatusTextColor,
                        LocalColorScheme.current.cancelledStatusBackgroundColor,
                        LocalColorScheme.current.cancelledStatusTextColor,
                    )
            }
        if (text != null) {
            // RoundedCornerShape(50) rounds each corner by 50 percent of the size, which gives the
            // pill its fully round ends. Clipping comes before background so the fill follows that
            // shape.
            Box(
                modifier =
                    modifier
                        .clip(RoundedCornerShape(50))
                        .background(
                            color =
                                backgroundColor,
                        ),
                contentAlignment =
                    Alignment.CenterStart,
            ) {
                // Box stacks its children instead of placing them side by side. The 6 dp dot sits
                // at CenterStart, inset by mediumSpacing, and the text goes on top of it.
                if (showDot) {
                    Spacer(
                        modifier =
                            Modifier
                                .padding(
                                    start = DimensionTokens.mediumSpacing,
                                ).size(6.dp)
                                .clip(RoundedCornerShape(50))
                                .background(
                                    color =
                                        dotColor,
                                ),
                    )
                }
                // Because the Box overlaps its children, this start padding is all that keeps the
                // text clear of the dot. It switches to horizontalPadding when a dot is drawn and
                // uses sidePadding when there is none.
                val startPadding =
                    if (showDot) DimensionTokens.horizontalPadding else DimensionTokens.sidePadding
                TextLabel(
                    text = text,
                    modifier =
                        Modifier.padding(
                            start = startPadding,
                            end = DimensionTokens.sidePadding,
                            bottom = DimensionTokens.bottomPadding,
                        ),
                    color = textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style =
                        typography.labelStyle,
                )
            }
        }
    }
}

/**
 * This preview turns on showDot, so it covers the dot and the wider text padding that
 * MessageListing itself never requests.
 */
@Composable
@Preview(showBackground = true)
private fun MessageStatusPillPreview() {
    AppTheme {
        MessageStatusPill(
            text =
                "Open",
            status =
                MessageStatus.OPEN,
            showDot =
                true,
        )
    }
}
