/*
 * Draws one clickable list row from a ListingState: an optional icon at the start, a weighted
 * column of text lines, optional rebook controls at the end, and an optional divider underneath.
 * ListConfig flags choose the icon background, the second title's color, the dot separator, the
 * divider and which rebook controls appear. Whether onRebookToggle is null decides two things: the
 * order and styles of the first title and subtitle, and whether showRebookButton is called at all.
 * showRebookButton either shows circle buttons that report true for reverse and false for rebook,
 * or falls back to rebookText.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

import me.com.synetra.components.ZalneviaText as AppText
import me.com.synetra.components.CircleButton

import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.IconTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.SizeTokens

import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * A list that consists of texts and icons with the given ride state
 * **/
@Composable
fun ListWithTrailingLeadingIcon(
    modifier: Modifier = Modifier,
    listingState: ListingState,
    height: Dp = ComponentDimensionTokens.listIconSize,
    listConfig: ListConfig = ListConfig(),
    onClick: () -> Unit = {},
    onRebookToggle: ((Boolean) -> Unit)? = null
)=Column(
    modifier = modifier
        .fillMaxWidth()
        .heightIn(min = ComponentDimensionTokens.listMinHeight)
        .composed {
            // click without ripple; clicks within 400 ms of the last handled one are ignored
            var lastClickTime by remember { mutableStateOf(0L) }
            // composed gives each row its own remembered lastClickTime and interaction source, so
            // the debounce window of one row does not affect another.
            val interactionSource = remember { MutableInteractionSource() }
            clickable(interactionSource = interactionSource, indication = null) {
                // Example: the last handled click was at 1000 ms and a tap comes at 1300 ms, so
                // 300 < 400 and it is dropped; a tap at 1400 ms gives 400 >= 400 and is handled.
                // The first tap always passes because lastClickTime starts at 0.
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime >= 400L) {
                    onClick()
                    // Updated only after a handled click, so dropped taps do not push the window
                    // forward.
                    lastClickTime = currentTime
                }
            }
        },
    verticalArrangement = Arrangement.Center,
) {
    // leading and trailing icons and title, subtitle
    Row(verticalAlignment = Alignment.CenterVertically) {
        // trailingIcon is drawn first, at the start of the row, as a square of side height; when
        // it is null the text column begins at the row's left edge.
        listingState.trailingIcon?.let { icon ->
            Image(
                painter = icon,
                contentDescription = "", modifier = Modifier.size(height).then(
                    if (listConfig.shouldShowBackground) {
                        Modifier.background(
                            LocalColorScheme.current.outline,
                            RoundedCornerShape(SizeTokens.cornerRadius)
                        )
                    } else {
                        // The empty Modifier makes then() add nothing when no background is
                        // wanted.
                        Modifier
                    }
                )
            )
        }
        // weight(1f) gives the texts all width left over by the icon, rebook controls and trailing
        // spacer, so long text is ellipsized instead of pushing the controls out.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = DimensionTokens.spacingMedium),
            horizontalAlignment = Alignment.Start
        ) {
            // with a rebook callback the subtitle is shown above the title
            when (onRebookToggle) {
                // Without a callback the title comes first in body style with the text color, then
                // the subtitle in caption; either is skipped when null.
                null -> {
                    listingState.firstTextTitle?.let {
                        AppText(
                            text = it,
                            modifier = Modifier.fillMaxWidth(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            textStyle = AppTypography.body.copy(color = LocalColorScheme.current.text)
                        )
                    }
                    listingState.firstTextSubtitle?.let { subtitle ->
                        AppText(
                            text = subtitle,
                            modifier = Modifier.fillMaxWidth(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            textStyle = AppTypography.caption
                        )
                    }
                }
                else ->  {
                    // With a callback the subtitle is on top in label style and the title below in
                    // caption style with the text color.
                    listingState.firstTextSubtitle?.let { subtitle ->
                        AppText(
                            text = subtitle,
                            modifier = Modifier.fillMaxWidth(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            textStyle = AppTypography.label
                        )
                    }
                    listingState.firstTextTitle?.let { title ->
                        AppText(
                            text = title,
                            modifier = Modifier.fillMaxWidth(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            textStyle = AppTypography.caption.copy(color = LocalColorScheme.current.text)
                        )
                    }
                }
            }
            // leading icon and second texts, separated by a dot when enabled
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The whole second line hangs on secondTextTitle: when it is null, leadingIcon and
                // secondTextSubtitle are not drawn even if set.
                listingState.secondTextTitle?.let { title ->
                    listingState.leadingIcon?.let { icon ->
                        Image(
                            painter = icon,
                            contentDescription = "",
                            modifier = Modifier.padding(DimensionTokens.spacingSmall)
                        )
                    }
                    val titleStyle = AppTypography.body
                    // Scheduled rides show the second title in the Material primary color; all
                    // others use the extended text color.
                    val titleColor = if (listConfig.isScheduleRide) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        LocalColorScheme.current.text
                    }
                    AppText(
                        text = title,
                        textStyle = titleStyle.copy(color = titleColor)
                    )
                    // Read here because the Canvas draw lambda is not composable and cannot read a
                    // CompositionLocal.
                    val dotColor = LocalColorScheme.current.separator
                    listingState.secondTextSubtitle?.let { subtitle ->
                        if (listConfig.shouldShowDivider && listConfig.showCanvas) {
                            // The dot needs both shouldShowDivider and showCanvas, so turning off
                            // the divider below also removes the dot. The padding sits inside the
                            // fixed dotSize, which shrinks the area the circle is drawn in.
                            Canvas(
                                modifier = Modifier
                                    .size(ComponentDimensionTokens.dotSize)
                                    .padding(start = DimensionTokens.spacingSmall, end = DimensionTokens.spacingSmall)
                            ) {
                                // With no radius or center given, the circle is centered and fills
                                // the smaller side of the padded area.
                                drawCircle(color = dotColor)
                            }
                        }
                        AppText(
                            text = subtitle,
                            textStyle = AppTypography.caption
                        )
                    }
                }
            }
        }
        // A scheduled ride gets no rebook controls even with a callback, yet still gets the
        // swapped text order, which depends only on the callback being non-null.
        if (!listConfig.isScheduleRide && onRebookToggle != null) {
            showRebookButton(
                modifier = Modifier,
                shouldShowRebook = listConfig.shouldShowRebook,
                shouldShowReverseButton = listConfig.shouldShowReverseButton,
                onRebookToggle = onRebookToggle,
                listingState = listingState
            )
        }
        // Always present, so the end of the row keeps a fixed gap whether or not controls are
        // shown.
        Spacer(modifier = Modifier.size(DimensionTokens.trailingSpacing))
    }
    // divider below the row, starting after the icon
    if (listConfig.shouldShowDivider) {
        // The start inset is height plus spacingMedium, lining the divider up with the text
        // column: for a 40 dp icon and 16 dp spacing it starts at 56 dp. The inset stays even when
        // trailingIcon is null.
        Spacer(
            modifier = Modifier
                .padding(start = height + DimensionTokens.spacingMedium, top = DimensionTokens.dividerTopPadding)
                .height(ComponentDimensionTokens.dividerHeight)
                .fillMaxWidth()
                .background(LocalColorScheme.current.outline)
        )
    }
}

/** used for preview **/
@Composable
private fun ListWithTrailingLeadingIconPreview() {
    AppTheme {
        // Only the first title and subtitle are set and onRebookToggle is left null, so this shows
        // title over subtitle with no icon, second line or rebook controls.
        ListWithTrailingLeadingIcon(
            listingState = ListingState(
                trailingIcon = null,
                firstTextTitle = AnnotatedString("Title"),
                firstTextSubtitle = AnnotatedString("Subtitle"),
                secondTextTitle = null,
                secondTextSubtitle = null,
                rebookText = null,
                secondTextIcon = null,
                leadingIcon = null
            )
        )
    }
}

/**
 * Draws the end-of-row rebook area: either circle buttons that call onRebookToggle, or rebookText
 * as plain text. The same modifier is passed to every button.
 */
@Composable
fun showRebookButton(modifier:Modifier=Modifier,
                     shouldShowRebook: Boolean = false,
                     shouldShowReverseButton: Boolean = false,
                     onRebookToggle: ((Boolean) -> Unit) = {},
                     listingState:ListingState){
    // false means no buttons at all; only the rebookText fallback can appear.
    when (shouldShowRebook) {
        true -> {
            Row(
                horizontalArrangement = Arrangement.spacedBy(DimensionTokens.spacingMedium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The reverse button exists only inside the rebook branch and reports true.
                if ( shouldShowReverseButton) {
                    CircleButton(
                        modifier = modifier,
                        icon = IconTokens.reverseIcon,
                        buttonSize = DimensionTokens.buttonSize,
                        onClick = { onRebookToggle(true) }
                    )
                }
                // Whenever shouldShowRebook is true this button is shown, tinted with iconTint,
                // and it reports false.
                CircleButton(
                    modifier = modifier,
                    icon = IconTokens.rebookIcon,
                    buttonSize = DimensionTokens.buttonSize,
                    colorFilter = ColorFilter.tint(LocalColorScheme.current.iconTint),
                    onClick = { onRebookToggle(false) }
                )
            }
        }
        else -> {
            // With rebooking off and no rebookText, nothing is drawn here.
            listingState.rebookText?.let {
                AppText(
                    text = it,
                )
            }
        }
    }
}
