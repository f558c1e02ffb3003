/*
 * Draws a tooltip bubble with a title, an optional caption and an optional clickable icon inside a
 * rounded, shadowed row, plus an optional arrow image placed against one edge of that bubble by a
 * ConstraintLayout. ZalneviaToolTip creates two layout references, constrains the bubble to one
 * and passes both to AddArrow. AddArrow rotates a ToolTipArrow and pins it to the bubble's edge
 * for the chosen ToolTipPosition. ToolTipArrow chooses its drawable by comparing the requested
 * color with the theme's tooltip background.
 */
package me.com.synetra.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.OffsetTokens
import me.com.synetra.theme.common.SizeTokens

/**
 * A null position leaves out the arrow entirely, and a null icon removes both the spacer and the
 * icon, so onCloseClick then has nothing to be clicked from.
 */
@Composable
fun ZalneviaToolTip(
    modifier: Modifier = Modifier,
    title: String,
    titleStyle: TextStyle = MaterialTheme.typography.titleMedium,
    caption: String? = null,
    toolTipColor: Color = LocalColorScheme.current.tooltipBackground,
    @DrawableRes icon: Int? = ComponentIndices.Icons.infoIcon,
    position: ToolTipPosition? = ToolTipPosition.TOP_START,
    onCloseClick: (() -> Unit)? = null
) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        // iconRef is the arrow's reference rather than the close icon's, and tooltipRef is the
        // bubble's reference.
        val (iconRef, tooltipRef) = createRefs()
        // Modifier order matters: the shadow and background share one corner radius, and padding
        // comes after background, so the colored area also covers the padding around the text.
        Row(
            modifier = Modifier
                .shadow(
                    elevation = OffsetTokens.shadowElevation(),
                    shape = RoundedCornerShape(size = SizeTokens.spacingMedium)
                )
                .constrainAs(tooltipRef) {
                    // An arrow above the tooltip pushes the tooltip down below it
                    if (position?.isTop() == true) {
                        // The negative margin lifts the bubble so it overlaps the arrow's bottom
                        // by topArrowOffset. For center and bottom positions the bubble gets no
                        // constraint here, and the arrow attaches itself to the bubble instead.
                        top.linkTo(iconRef.bottom, margin = -DimensionTokens.topArrowOffset())
                    }

                }
                .background(
                    color = toolTipColor,
                    shape = RoundedCornerShape(size = SizeTokens.spacingMedium)
                )
                .wrapContentWidth()
                .padding(
                    horizontal = DimensionTokens.horizontalSpacing(),
                    vertical = DimensionTokens.verticalSpacing()
                ),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                modifier = Modifier
                    .wrapContentWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    modifier = Modifier,
                    style = titleStyle,
                )
                // With a null caption only the title is laid out; the caption text takes its color
                // from captionText.
                caption?.let { text ->
                    Text(
                        text = text,
                        modifier = Modifier,
                        style = MaterialTheme.typography.bodySmall
                            .copy(
                                color = LocalColorScheme.current.captionText
                            ),
                    )

                }
            }
            // The spacer is sized by closeIconSize and separates the text column from the icon.
            // Tapping the icon does nothing if onCloseClick is null.
            icon?.let { drawable ->
                Spacer(
                    modifier = Modifier.size(
                        ComponentDimensionTokens.closeIconSize()
                    )
                )
                Icon(
                    painter = painterResource(drawable),
                    contentDescription = null,
                    modifier = Modifier
                        .clickable {
                            onCloseClick?.invoke()
                        },
                    tint = LocalColorScheme.current.iconTint
                )
            }
        }
        // Without a position, iconRef is created but never constrained to anything.
        position?.let {
            AddArrow(
                color = toolTipColor,
                iconRef = iconRef,
                tooltipRef = tooltipRef,
                position = it
            )
        }
    }
}

/**
 * Declared on ConstraintLayoutScope because constrainAs is only available inside that scope.
 */
@Composable
fun ConstraintLayoutScope.AddArrow(
    color: Color,
    iconRef: ConstrainedLayoutReference,
    tooltipRef: ConstrainedLayoutReference,
    position: ToolTipPosition
) {
    // The image is drawn unrotated for top positions, flipped 180 degrees for bottom positions and
    // turned a quarter turn for the side positions. Rotation affects drawing only, so a side arrow
    // still measures arrowWidth wide by arrowHeight tall in layout.
    ToolTipArrow(
        modifier = Modifier
            .rotate(
                degrees = if (position.isTop()) {
                    0f
                } else if (position.isBottom()) {
                    180f
                } else if (position.isCenterStart()) {
                    270f
                } else if (position.isCenterEnd()) {
                    90f
                } else {
                    0f
                }
            )
            .constrainAs(iconRef) {
                when (position) {
                    ToolTipPosition.TOP_START -> {
                        bottom.linkTo(tooltipRef.top)
                        // Insetting by horizontalSpacing lines the arrow up with the bubble's
                        // inner text padding instead of its rounded corner.
                        start.linkTo(tooltipRef.start, DimensionTokens.horizontalSpacing())

                    }

                    ToolTipPosition.TOP_CENTER -> {
                        bottom.linkTo(tooltipRef.top)
                        // Linking both start and end to the bubble centers the arrow horizontally
                        // between them.
                        start.linkTo(tooltipRef.start)
                        end.linkTo(tooltipRef.end)
                    }

                    ToolTipPosition.TOP_END -> {
                        bottom.linkTo(tooltipRef.top)
                        end.linkTo(tooltipRef.end, DimensionTokens.horizontalSpacing())
                    }

                    ToolTipPosition.CENTER_START -> {
                        // Linking top and bottom to the bubble centers the arrow vertically on its
                        // side edge.
                        top.linkTo(tooltipRef.top)
                        bottom.linkTo(tooltipRef.bottom)
                        // The negative margin lets the arrow reach past the bubble's start edge by
                        // centerArrowOffset, so the two overlap.
                        end.linkTo(tooltipRef.start, -DimensionTokens.centerArrowOffset())
                    }

                    ToolTipPosition.CENTER_END -> {
                        top.linkTo(tooltipRef.top)
                        bottom.linkTo(tooltipRef.bottom)
                        // Mirrors CENTER_START on the bubble's end edge.
                        start.linkTo(tooltipRef.end, -DimensionTokens.centerArrowOffset())
                    }

                    ToolTipPosition.BOTTOM_START -> {
                        // The negative margin pulls the arrow up into the bubble by
                        // bottomArrowOffset. This is the bottom counterpart of the overlap the
                        // bubble sets up itself for top positions.
                        top.linkTo(tooltipRef.bottom, -DimensionTokens.bottomArrowOffset())
                        start.linkTo(tooltipRef.start, DimensionTokens.horizontalSpacing())
                    }

                    ToolTipPosition.BOTTOM_CENTER -> {
                        top.linkTo(tooltipRef.bottom, -DimensionTokens.bottomArrowOffset())
                        start.linkTo(tooltipRef.start)
                        end.linkTo(tooltipRef.end)
                    }

                    ToolTipPosition.BOTTOM_END -> {
                        top.linkTo(tooltipRef.bottom, -DimensionTokens.bottomArrowOffset())
                        end.linkTo(tooltipRef.end, DimensionTokens.horizontalSpacing())
                    }
                }
            },
        color = color,
    )
}

@Composable
fun ToolTipArrow(
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
) {
    // The drawable is chosen only by exact equality with tooltipBackground: that color picks the
    // dark arrow, and any other color, including the default Color.Black, picks the light one. The
    // color is never applied as a tint.
    Image(
        painter = painterResource(
            if (color == LocalColorScheme.current.tooltipBackground) {
                ComponentIndices.Icons.tooltipArrowDark
            } else {
                ComponentIndices.Icons.tooltipArrowLight
            }
        ),
        contentDescription = null,
        modifier = modifier
            .height(ComponentDimensionTokens.arrowHeight())
            .width(ComponentDimensionTokens.arrowWidth())
    )
}
