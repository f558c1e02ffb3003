/*
 * Draws one chat message as a ConstraintLayout: an optional remote profile image, the sender name,
 * the time, a rounded bubble holding the text, and optionally a translation line with a spinner
 * below it. The alignToEnd flag mirrors the horizontal anchoring. The image pins to one parent
 * edge, the name sits beside the image or the screen edge, and the time pins to the opposite
 * parent edge. The bubble stretches between the name and the time. Messages whose source is
 * "system_auto_message" get extra parts: a footer caption, and for drivers a clickable layout, an
 * info icon and a tooltip. All state arrives as parameters, and user actions leave only through
 * the three callbacks.
 */
package me.com.synetra.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import me.com.synetra.theme.common.AppIcons
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.ColorTokens
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.providers.LocalTranslations

/**
 * Holds no state of its own, so the caller must recompose it with new loading or isTranslated
 * values after translateTextClicked fires. The source parameter is compared as a plain string, and
 * only "system_auto_message" changes behaviour.
 */
@Composable
fun ChatBubble(
    profileImage: String? = null,
    messageTime: String,
    messengerName: String,
    messageContent: String,
    annotatedText: String? = null,
    isTranslated: Boolean = false,
    alignToEnd: Boolean = false,
    showTextTranslation: Boolean = false,
    translateTextClicked: () -> Unit,
    loading: Boolean = false,
    source: String = "user",
    isDriver: Boolean = false,
    isAutoMessageEnabled: Boolean = false,
    shouldShowTooltip: Boolean = false,
    onClickListener: () -> Unit = {},
    onInfoClicked: () -> Unit = {}
) {
    val translationManager = LocalTranslations.current
    // Only a driver viewing an auto message gets a tappable layout. Every other combination falls
    // back to the bare Modifier, which adds no click handling or ripple.
    val clickModifier = if (isDriver && source == "system_auto_message") {
        Modifier.clickable { onClickListener() }
    } else Modifier

    ConstraintLayout(
        modifier = Modifier
            .then(clickModifier)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // All seven references are created on every composition even when their composables are
        // skipped. An unused reference is simply never placed, so later links must only target
        // references whose composable was actually emitted.
        val (profileImageRef, messengerNameRef, msgTimeRef, backgroundRef,
            translateTextRef, loadingRef, tooltipRef) = createRefs()

        // Profile image
        if (profileImage != null) {
            RemoteImage(
                modifier = Modifier
                    .size(ComponentDimensionTokens.profileImageSize)
                    .padding(DimensionTokens.profileImagePadding)
                    .constrainAs(profileImageRef) {
                        top.linkTo(parent.top)
                        // Right-aligned messages put the avatar at the end edge. Left-aligned
                        // messages put it at the start edge, with the same margin.
                        if (alignToEnd) {
                            end.linkTo(parent.end, margin = DimensionTokens.profileImageMargin)
                        } else {
                            start.linkTo(parent.start, margin = DimensionTokens.profileImageMargin)
                        }
                    },
                image = profileImage
            )
        }

        // Sender name
        Text(
            text = messengerName,
            modifier = Modifier.constrainAs(messengerNameRef) {
                top.linkTo(parent.top)
                // With an avatar, the name sits on the avatar's inner side. Without one, it is
                // held off the screen edge by screenEdgeMargin instead.
                if (profileImage != null) {
                    if (alignToEnd) {
                        end.linkTo(profileImageRef.start, margin = DimensionTokens.profileImageMargin)
                    } else {
                        start.linkTo(profileImageRef.end, margin = DimensionTokens.profileImageMargin)
                    }
                } else if (alignToEnd) {
                    end.linkTo(parent.end, margin = DimensionTokens.screenEdgeMargin)
                } else {
                    start.linkTo(parent.start, margin = DimensionTokens.screenEdgeMargin)
                }
            },
            style = AppTypography.title
        )

        // Message time
        Text(
            text = messageTime,
            modifier = Modifier.constrainAs(msgTimeRef) {
                // Linking both top and bottom to the name centres the single-line time vertically
                // on the name row.
                top.linkTo(messengerNameRef.top)
                bottom.linkTo(messengerNameRef.bottom)
                // The time always goes to the side opposite the name. For example, with alignToEnd
                // false the name hangs from the start and the time from the end, and the bubble
                // then spans the gap between them.
                if (alignToEnd) {
                    start.linkTo(parent.start, margin = DimensionTokens.messageTimeMargin)
                } else {
                    end.linkTo(parent.end, margin = DimensionTokens.messageTimeMargin)
                }
                // preferredWrapContent sizes the time to its text but lets the constraints shrink
                // it. Together with maxLines 1 and Ellipsis, a long time string is truncated
                // rather than wrapped.
                width = Dimension.preferredWrapContent
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.caption.copy(
                color = ColorTokens.messageTime,
                textAlign = if (alignToEnd) TextAlign.End else TextAlign.Start
            )
        )

        // Message bubble
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = ComponentDimensionTokens.bubbleMinHeight)
                .constrainAs(backgroundRef) {
                    // Places the bubble under the name row, separated by bubbleTopMargin.
                    top.linkTo(messengerNameRef.bottom, margin = DimensionTokens.bubbleTopMargin)
                    // The horizontal span runs from the name's outer edge to the time's outer
                    // edge, mirrored for alignToEnd. fillToConstraints makes the bubble take
                    // exactly that span instead of the full parent width requested by
                    // fillMaxWidth.
                    if (alignToEnd) {
                        end.linkTo(messengerNameRef.end)
                        start.linkTo(msgTimeRef.start)
                    } else {
                        start.linkTo(messengerNameRef.start)
                        end.linkTo(msgTimeRef.end)
                    }
                    width = Dimension.fillToConstraints
                }
                .background(ColorTokens.bubbleBackground, RoundedCornerShape(ComponentDimensionTokens.smallSize)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Stacks the message text above the optional auto-message footer inside the bubble.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = messageContent,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            start = DimensionTokens.bubbleHorizontalPadding,
                            top = DimensionTokens.bubbleVerticalPadding,
                            end = DimensionTokens.bubbleHorizontalPadding,
                            bottom = DimensionTokens.bubbleVerticalPadding
                        ),
                    style = AppTypography.body.copy(
                        color = LocalColorScheme.current.primaryText,
                        textAlign = TextAlign.Start
                    )
                )

                // Footer for auto messages
                if (source == "system_auto_message") {
                    // The footer caption needs auto messages to be enabled. Within it, the info
                    // icon appears only for drivers, so non-drivers see the text alone.
                    if (isAutoMessageEnabled) {
                        Row(
                            modifier = Modifier.padding(
                                start = DimensionTokens.bubbleHorizontalPadding,
                                top = DimensionTokens.bubbleVerticalPadding,
                                end = DimensionTokens.bubbleHorizontalPadding,
                                bottom = DimensionTokens.autoMessageBottomPadding
                            )
                        ) {
                            // weight(1f) gives the caption all remaining row width, which pushes
                            // the info icon to the row's end edge.
                            Text(
                                text = translationManager.getTranslation("system_auto_message_text"),
                                modifier = Modifier.weight(1f),
                                style = AppTypography.caption.copy(color = LocalColorScheme.current.secondaryText)
                            )
                            if (isDriver) {
                                Icon(
                                    painter = painterResource(AppIcons.info),
                                    contentDescription = null,
                                    modifier = Modifier.clickable { onInfoClicked() },
                                    tint = LocalColorScheme.current.secondaryText
                                )
                            }
                        }
                    }
                }
            }
        }

        // Tooltip
        if (source == "system_auto_message" && isDriver && shouldShowTooltip && isAutoMessageEnabled) {
            // Appears only when all four conditions hold. Tapping the tooltip calls the same
            // onClickListener as tapping the whole layout.
            ZalneviaToolTip(
                Modifier
                    .width(ComponentDimensionTokens.tooltipWidth)
                    .clickable { onClickListener() }
                    .constrainAs(tooltipRef) {
                        // Pinned to the bubble's bottom-end corner. It is raised 26dp from the
                        // bubble bottom, and its end margin is the negated bubble vertical
                        // padding.
                        bottom.linkTo(backgroundRef.bottom, margin = 26.dp)
                        end.linkTo(backgroundRef.end, margin = -DimensionTokens.bubbleVerticalPadding)
                    },
                translationManager.getTranslation("system_auto_message_tooltip_text"),
                AppTypography.caption.copy(color = LocalColorScheme.current.inverseText),
                null,
                LocalColorScheme.current.primaryText,
                null,
                ToolTipPosition.BOTTOM_END
            )
        }

        // Translation text
        if (!annotatedText.isNullOrEmpty() && showTextTranslation) {
            // Already-translated text uses the translatedText colour. Otherwise the line is drawn
            // in the link colour as a tappable action.
            val color = if (isTranslated) ColorTokens.translatedText else LocalColorScheme.current.linkText
            Text(
                text = annotatedText,
                modifier = Modifier
                    .defaultMinSize(minWidth = ComponentDimensionTokens.translateTextMinWidth)
                    .constrainAs(translateTextRef) {
                        // Sits below the bubble and aligns to the bubble edge on the message's
                        // side. defaultMinSize keeps a minimum tappable width even for very short
                        // text.
                        top.linkTo(backgroundRef.bottom, margin = DimensionTokens.bubbleTopMargin)
                        if (alignToEnd) {
                            end.linkTo(backgroundRef.end)
                        } else {
                            start.linkTo(backgroundRef.start)
                        }
                        width = Dimension.fillToConstraints
                    }
                    .clickable(enabled = !loading, onClick = translateTextClicked),
                style = AppTypography.caption.copy(color = color)
            )

            // The spinner shows only while a translation is pending and none is displayed yet. It
            // is always placed after the translation text's end edge and vertically centred on it,
            // whatever the value of alignToEnd.
            if (loading && !isTranslated) {
                CircularProgressBar(
                    Modifier
                        .constrainAs(loadingRef) {
                            start.linkTo(translateTextRef.end, margin = DimensionTokens.bubbleHorizontalPadding)
                            top.linkTo(translateTextRef.top)
                            bottom.linkTo(translateTextRef.bottom)
                        }
                        .size(ComponentDimensionTokens.smallSize),
                    ComponentDimensionTokens.progressStrokeWidth
                )
            }
        }
    }
}
