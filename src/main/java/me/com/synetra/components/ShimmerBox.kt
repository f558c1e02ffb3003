/*
 * Draws skeleton placeholders for content that is still loading: single lines, two-line blocks,
 * and avatar-plus-text rows, all filled with an animated gradient brush. Each composable paints
 * its Brush onto sized, clipped Spacers, and the larger layouts reuse ShimmerWithTexts and
 * ShimmerWithText for their text lines. Passing one brush down means every shape in a layout moves
 * with the same animation, while each default call to getDefaultShimmerBrush starts its own
 * infinite transition. Modifiers are always applied as size, then clip, then background, so the
 * gradient is cut to the rounded shape.
 */
package me.com.synetra.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.SizeTokens

// ====== Single line Shimmer ======
@Composable
fun ShimmerWithText(
    modifier: Modifier = Modifier,
    shimmer: Brush = getDefaultShimmerBrush(),
    width: Dp = ComponentDimensionTokens.textWidth,
    height: Dp = ComponentDimensionTokens.textHeight
) {
    // The caller's modifier comes first, so its placement or padding wraps the fixed-size rounded
    // block.
    Spacer(
        modifier
            .width(width)
            .height(height)
            .clip(RoundedCornerShape(SizeTokens.spacingXLarge))
            .background(shimmer)
    )
}

@Composable
fun ShimmerWithTexts(
    modifier: Modifier = Modifier,
    shimmer: Brush = getDefaultShimmerBrush(),
    width1: Dp = ComponentDimensionTokens.lineWidth,
    height1: Dp = ComponentDimensionTokens.lineHeight,
    width2: Dp = ComponentDimensionTokens.secondLineWidth,
    height2: Dp = ComponentDimensionTokens.lineHeight
) {
    // The caller's modifier goes to the Column only, so the two line blocks keep their own fixed
    // sizes.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center
    ) {
        Spacer(
            Modifier
                .width(width1)
                .height(height1)
                .clip(RoundedCornerShape(SizeTokens.iconSmall))
                .background(shimmer)
        )

        // This gap separates the two lines; it is not drawn with the brush.
        Spacer(Modifier.height(ComponentDimensionTokens.itemSpacing))

        Spacer(
            Modifier
                .width(width2)
                .height(height2)
                .clip(RoundedCornerShape(SizeTokens.iconSmall))
                .background(shimmer)
        )
    }
}

@Composable
fun ShimmerWithAvatarAndTexts(
    modifier: Modifier = Modifier,
    shimmer: Brush = getDefaultShimmerBrush(),
    size: Dp = ComponentDimensionTokens.avatarSize,
    shape: RoundedCornerShape = RoundedCornerShape(50),
    width1: Dp = ComponentDimensionTokens.lineWidth,
    height1: Dp = ComponentDimensionTokens.lineHeight,
    width2: Dp = ComponentDimensionTokens.avatarSecondLineWidth,
    height2: Dp = ComponentDimensionTokens.lineHeight
) {
    // Centring vertically keeps the avatar aligned with the middle of the two-line text block.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left Avatar
        Spacer(
            Modifier
                .size(size)
                .clip(shape)
                .background(shimmer)
        )

        // Fixed gap between the avatar and the text column.
        Spacer(Modifier.width(ComponentDimensionTokens.itemSpacing))

        // Middle Column
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // A bare Modifier is passed so that no outer modifier is applied a second time, and
            // the arguments are matched by position to ShimmerWithTexts' order: modifier, shimmer,
            // width1, height1, width2, height2.
            ShimmerWithTexts(Modifier,shimmer,width1,height1,width2,height2)
        }

    }
}

@Composable
fun ShimmerWithAvatarsAndTexts(
    modifier: Modifier = Modifier,
    shimmer: Brush = getDefaultShimmerBrush(),
    avatar1Size: Dp = ComponentDimensionTokens.avatarSize,
    avatar1Shape: RoundedCornerShape = RoundedCornerShape(50),
    text1Width:Dp = ComponentDimensionTokens.lineWidth,
    text1Height: Dp = ComponentDimensionTokens.lineHeight,
    text2Width: Dp = ComponentDimensionTokens.compactSecondLineWidth,
    text2Height: Dp = ComponentDimensionTokens.lineHeight,
    avatar2Size: Dp = ComponentDimensionTokens.avatarSize,
    avatar2Shape: RoundedCornerShape = RoundedCornerShape(50)
) {
    // The middle column has weight(1f), so it takes all the width left after both avatars and both
    // gaps, which pins the right avatar to the row's end.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left Avatar
        Spacer(
            Modifier
                .size(avatar1Size)
                .clip(avatar1Shape)
                .background(shimmer)
        )

        Spacer(Modifier.width(ComponentDimensionTokens.itemSpacing))

        // Middle Column
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // Positional arguments map text1 to the first line and text2 to the second line of
            // ShimmerWithTexts.
            ShimmerWithTexts(Modifier,shimmer,text1Width,text1Height,text2Width,text2Height)

        }

        // A gap matching the left one keeps the text column evenly spaced between the two avatars.
        Spacer(Modifier.width(ComponentDimensionTokens.itemSpacing))

        // Right Avatar
        Spacer(
            Modifier
                .size(avatar2Size)
                .clip(avatar2Shape)
                .background(shimmer)
        )
    }
}

// ====== Avatar and text Shimmer ======
@Composable
fun ShimmerWithAvatarAndText(
    modifier: Modifier = Modifier,
    shimmer: Brush = getDefaultShimmerBrush(),
    avatarSize: Dp = ComponentDimensionTokens.smallAvatarSize,
    avatarShape: RoundedCornerShape = RoundedCornerShape(SizeTokens.iconSmall),
    textWidth: Dp = ComponentDimensionTokens.textWidth,
    textHeight: Dp = ComponentDimensionTokens.avatarTextHeight
) {
    // A single line of text, rather than two, sits beside a smaller avatar with less rounded
    // corners.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            Modifier
                .size(avatarSize)
                .clip(avatarShape)
                .background(shimmer)
        )

        Spacer(Modifier.width(ComponentDimensionTokens.itemSpacing))

        // Text block with iconSmall corners, sized independently of the avatar.
        Spacer(
            Modifier
                .width(textWidth)
                .height(textHeight)
                .clip(RoundedCornerShape(SizeTokens.iconSmall))
                .background(shimmer)
        )
    }
}

// ====== Avatar above text Shimmer ======
@Composable
fun ShimmerWithAvatarAndTextV2(
    modifier: Modifier = Modifier,
    shimmer: Brush = getDefaultShimmerBrush(),
    avatarSize: Dp = ComponentDimensionTokens.largeAvatarSize,
    avatarShape: RoundedCornerShape = RoundedCornerShape(SizeTokens.spacingXLarge),
    textWidth: Dp = ComponentDimensionTokens.largeAvatarSize,
    textHeight: Dp = ComponentDimensionTokens.lineHeight
) {
    // Stacks the avatar above one line; by default the line width equals the avatar size, so both
    // have the same width.
    Column(
        modifier = modifier
    ) {
        Spacer(
            Modifier
                .size(avatarSize)
                .clip(avatarShape)
                .background(shimmer)
        )
        Spacer(Modifier.height(ComponentDimensionTokens.avatarTextSpacing))
        // Reuses the single-line shimmer, passing the shared brush and the text dimensions by
        // position.
        ShimmerWithText(Modifier,shimmer,textWidth,textHeight)
    }
}

/**
 * Builds a diagonal gradient whose end point is animated, so the light band sweeps across any
 * shape the brush fills. The transition is remembered across recompositions, and the empty labels
 * only affect tooling.
 */
@Composable
fun getDefaultShimmerBrush(): Brush {
    val transition = rememberInfiniteTransition(label = "")
    // Runs from 0 to 1000 over 1200 ms, then jumps back to 0 because of RepeatMode.Restart.
    // Reading .value below makes the brush rebuild on every frame.
    val translateAnim = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )

    // The base colour is taken from the extended colour scheme in the composition, so the brush
    // follows the current theme.
    val colorScheme = LocalColorScheme.current.shimmerColor

    // The alpha stops 0.9, 0.3, 0.9 put the lighter band in the middle. With start (10,10) and an
    // animated value of 500, the gradient spans from (10,10) to (500,500) in pixels.
    val brush = Brush.linearGradient(
        colors = listOf(
            colorScheme.copy(alpha = 0.9f),
            colorScheme.copy(alpha = 0.3f),
            colorScheme.copy(alpha = 0.9f)
        ),
        start = Offset(10f, 10f),
        end = Offset(translateAnim.value, translateAnim.value)
    )

    return brush
}

/**
 * A single shimmering placeholder block: full width of [modifier] unless [width] is given, with
 * the shimmer height and corner radius of the design system.
 */
@Composable
fun ZalneviaShimmer(
    modifier: Modifier = Modifier,
    width: Dp = Dp.Unspecified,
    height: Dp = ComponentDimensionTokens.shimmerHeight,
    shimmer: Brush = getDefaultShimmerBrush(),
) {
    // Width is added only when one is given; with Dp.Unspecified, the width comes from the
    // caller's modifier alone. Height, the shimmer radius and the brush are always applied.
    Spacer(
        modifier = modifier
            .then(if (width != Dp.Unspecified) Modifier.width(width) else Modifier)
            .height(height)
            .clip(RoundedCornerShape(ComponentDimensionTokens.shimmerRadius))
            .background(shimmer)
    )
}
