/*
 * Renders a bottom sheet body as one vertical column: a header built from a BottomSheetState,
 * optional caller content, then an optional button area whose shape is picked by the CtaLayout
 * variant. ZalneviaBottomSheet passes the state's fields to BottomSheetHeader, which stacks
 * HeaderIcons, an optional heading and at most one description. HeaderIcons overlays a close icon
 * at the top end and a circular icon placed by alignment in one box. The three alignment helpers
 * turn HeaderContentAlignment.Start into start-aligned layout and text, and every other value into
 * centered.
 */
package me.com.synetra.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * Each header part is emitted only when its argument is non-null, so an all-null call with no
 * cross icon draws just an empty full-width icon box.
 */
@Composable
fun BottomSheetHeader(
    modifier: Modifier = Modifier,
    alignment: HeaderContentAlignment = HeaderContentAlignment.Start,
    crossIcon: Int?,
    onCrossIconClick: () -> Unit,
    bottomSheetIcon: Int?,
    bottomSheetIconBackgroundColor: Color? = null,
    heading: String?,
    description: String?,
    annotatedDescription: AnnotatedString?,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignmentOf(alignment),
    ) {
        HeaderIcons(
            modifier = Modifier.Companion,
            crossIcon = crossIcon,
            onCrossIconClick = onCrossIconClick,
            bottomSheetIcon = bottomSheetIcon,
            bottomSheetIconBackgroundColor = bottomSheetIconBackgroundColor,
            alignment = alignment,
        )

        // The gap depends only on bottomSheetIcon, so a header with only a cross icon puts the
        // heading directly under the icon row.
        if (bottomSheetIcon != null) {
            Spacer(modifier = Modifier.Companion.size(DimensionTokens.spacingLarge))
        }

        // The medium gap stays with the heading even when no description follows, leaving trailing
        // space before whatever comes next.
        heading?.let {
            Text(
                text = heading,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(modifier = Modifier.Companion.size(DimensionTokens.spacingMedium))
        }

        when {
            // The annotated form wins: if both descriptions are given, the plain one is not shown,
            // and if neither is given, nothing is drawn here.
            annotatedDescription != null ->
                Text(
                    text = annotatedDescription,
                    style =
                        MaterialTheme.typography.bodyLarge.copy(
                            textAlign = textAlignmentOf(alignment),
                        ),
                )

            description != null ->
                Text(
                    text = description,
                    style =
                        MaterialTheme.typography.bodyLarge.copy(
                            textAlign = textAlignmentOf(alignment),
                        ),
                )
        }
    }
}

@Composable
fun HeaderIcons(
    modifier: Modifier,
    crossIcon: Int?,
    onCrossIconClick: () -> Unit,
    bottomSheetIcon: Int?,
    bottomSheetIconBackgroundColor: Color? = null,
    alignment: HeaderContentAlignment,
) {
    // Both icons share this box, so the cross icon and the circular icon can overlap, and the box
    // is as tall as its tallest child.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Companion.CenterStart,
    ) {
        crossIcon?.let { icon ->
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier =
                    Modifier.Companion
                        .align(Alignment.Companion.TopEnd)
                        .clickable { onCrossIconClick() }
                        .size(20.dp),
            )
        }

        if (bottomSheetIcon != null) {
            // A null background color falls back to the theme's defaultIconBackground, read from
            // the composition local at this point.
            val bgColor =
                if (bottomSheetIconBackgroundColor == null) {
                    LocalColorScheme.current.defaultIconBackground
                } else {
                    bottomSheetIconBackgroundColor
                }

            // With Start alignment the icon sits at CenterStart, i.e. vertically centered on the
            // left, while the cross icon stays at TopEnd.
            CircleButton(
                modifier = Modifier.Companion.align(contentAlignmentOf(alignment)),
                icon = bottomSheetIcon,
                onClick = { },
                backgroundColor = bgColor,
            )
        }
    }
}

@Composable
private fun HorizontalButtons(
    modifier: Modifier = Modifier,
    rightButton: LazyItemsContent,
    leftButton: LazyItemsContent,
) {
    // Each button gets weight 1f, so both share the row's width equally after the small gap. The
    // left button is placed first.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(DimensionTokens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leftButton(Modifier.Companion.weight(1f))
        rightButton(Modifier.Companion.weight(1f))
    }
}

@Composable
fun ZalneviaBottomSheet(
    modifier: Modifier = Modifier,
    bottomSheetState: BottomSheetState,
    onCrossIconClick: () -> Unit,
    content: (@Composable () -> Unit)? = null,
    ctaLayout: CtaLayout? = null,
) {
    // The horizontal padding applies to every section, so header, content and buttons all share
    // the same side insets.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = DimensionTokens.horizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Companion.CenterHorizontally,
    ) {
        BottomSheetHeader(
            modifier = Modifier.Companion.fillMaxWidth(),
            alignment = bottomSheetState.alignment,
            crossIcon = bottomSheetState.crossIcon,
            onCrossIconClick = onCrossIconClick,
            bottomSheetIcon = bottomSheetState.bottomSheetIcon,
            bottomSheetIconBackgroundColor = bottomSheetState.bottomSheetIconBackgroundColor,
            heading = bottomSheetState.heading,
            description = bottomSheetState.description,
            annotatedDescription = bottomSheetState.annotatedDescription,
        )

        // The small gap is added only when content exists, so a sheet without content goes
        // straight from header to buttons.
        if (content != null) {
            Spacer(modifier = Modifier.Companion.size(DimensionTokens.spacingSmall))
            content()
        }

        // Any non-null layout gets a large gap before its buttons, whatever its variant.
        if(ctaLayout!=null) {
            Spacer(modifier = Modifier.Companion.size(DimensionTokens.spacingLarge))
        }

        // The null branch keeps the when exhaustive over the nullable layout, so a sheet with no
        // ctaLayout ends after the header or content.
        when (ctaLayout) {
            is CtaLayout.OneCTA -> {
                ctaLayout.primaryButton(Modifier.Companion.fillMaxWidth())
            }

            is CtaLayout.TwoCTAHorizontal -> {
                HorizontalButtons(
                    modifier = Modifier.Companion.fillMaxWidth(),
                    leftButton = ctaLayout.leftButton,
                    rightButton = ctaLayout.rightButton,
                )
            }

            is CtaLayout.TwoCTAVertical -> {
                // VerticalButtons has no container of its own, so its buttons and gap are placed
                // by this Column, one below the other.
                VerticalButtons(
                    primaryButton = ctaLayout.topButton,
                    secondaryButton = ctaLayout.bottomButton,
                )
            }

            null -> {
                // No button layout specified - render nothing
            }
        }
    }
}

/**
 * Emits two buttons and a small spacer into the caller's layout scope. Inside a Column they stack,
 * but inside a Box they would overlap.
 */
@Composable
fun VerticalButtons(
    primaryButton: LazyItemContent,
    secondaryButton: LazyItemContent,
) {
    primaryButton(Modifier.Companion.fillMaxWidth())

    Spacer(modifier = Modifier.Companion.size(DimensionTokens.spacingSmall))

    secondaryButton(Modifier.Companion.fillMaxWidth())
}

// Map the header alignment to the matching layout and text alignments
private fun horizontalAlignmentOf(alignment: HeaderContentAlignment): Alignment.Horizontal =
    if (alignment == HeaderContentAlignment.Start) {
        Alignment.Companion.Start
    } else {
        Alignment.Companion.CenterHorizontally
    }

/**
 * The horizontal part matches horizontalAlignmentOf, and both choices are vertically centered,
 * e.g. Start gives CenterStart, any other value gives Center.
 */
fun contentAlignmentOf(alignment: HeaderContentAlignment): Alignment =
    if (alignment == HeaderContentAlignment.Start) {
        Alignment.Companion.CenterStart
    } else {
        Alignment.Companion.Center
    }

/**
 * Used only for the description text, so wrapped lines follow the same start or center choice as
 * the column.
 */
fun textAlignmentOf(alignment: HeaderContentAlignment): TextAlign =
    if (alignment == HeaderContentAlignment.Start) {
        TextAlign.Start
    } else {
        TextAlign.Center
    }
