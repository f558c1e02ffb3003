/*
 * Draws loading placeholders in Jetpack Compose as rounded Spacer boxes painted with a brush,
 * standing in for avatars and lines of text. The composite layouts reuse ShimmerWithText and
 * ShimmerWithTexts and pass their own brush down, so every box in one placeholder shares the same
 * animated gradient. When a caller supplies no brush, getDefaultShimmerBrush builds a linear
 * gradient from the theme's shimmer color. An infinite transition drives that gradient's end
 * point, so the highlight sweeps diagonally and restarts every 1200 ms.
 */
package me.com.synetra.components

import androidx.compose.animation.core.LinearEasing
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.AppDimens
import me.com.synetra.theme.common.getLocalExtendedColorsScheme
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Lays out an avatar box, a fixed gap and a single text bar in a row, centered vertically; the
 * default avatar corner comes from AppColors.textCorner, so the avatar is a rounded square rather
 * than a circle.
 */
@Composable
fun ShimmerWithAvatarAndText(
    modifier: Modifier = Modifier,
    brush: Brush = getDefaultShimmerBrush(),
    avatarSize: Dp = AppDimens.avatarSize,
    avatarShape: Shape = RoundedCornerShape(AppColors.textCorner),
    textWidth: Dp = AppDimens.textWidthDefault,
    textHeight: Dp = AppDimens.textHeightDefault
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clip comes before background so the brush only fills the clipped shape; swapping the
        // two would paint the whole square and leave the corners unrounded.
        Spacer(
            modifier = Modifier
                .size(avatarSize)
                .clip(avatarShape)
                .background(brush)
        )
        Spacer(modifier = Modifier.width(AppDimens.spacing))
        Spacer(
            modifier = Modifier
                .width(textWidth)
                .height(textHeight)
                .clip(RoundedCornerShape(AppColors.textCorner))
                .background(brush)
        )
    }
}

/**
 * Stacks the avatar above one text bar; textWidth defaults to the large avatar size, so the bar
 * lines up with the avatar's width unless overridden.
 */
@Composable
fun ShimmerWithAvatarAndTextV2(
    modifier: Modifier = Modifier,
    brush: Brush = getDefaultShimmerBrush(),
    avatarSize: Dp = AppDimens.avatarSizeLarge,
    avatarShape: Shape = RoundedCornerShape(AppColors.avatarCornerLarge),
    textWidth: Dp = AppDimens.avatarSizeLarge,
    textHeight: Dp = AppDimens.textHeightSmall
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Avatar shimmer box
        Spacer(
            modifier = Modifier
                .size(avatarSize)
                .clip(avatarShape)
                .background(brush)
        )
        Spacer(modifier = Modifier.height(AppDimens.spacingLarge))
        // Only a plain Modifier is passed, so the caller's modifier affects the Column alone; the
        // bar's corners come from ShimmerWithText, which uses avatarCornerLarge instead of
        // textCorner.
        ShimmerWithText(
            modifier = Modifier,
            brush = brush,
            textWidth = textWidth,
            textHeight = textHeight
        )
    }
}

/**
 * RoundedCornerShape(50) is a percentage of the box size, so the square avatar from .size becomes
 * a circle next to two stacked text bars.
 */
@Composable
fun ShimmerWithAvatarAndTexts(
    modifier: Modifier = Modifier,
    brush: Brush = getDefaultShimmerBrush(),
    avatarSize: Dp = AppDimens.avatarSizeSmall,
    avatarShape: Shape = RoundedCornerShape(50),
    firstTextWidth: Dp = AppDimens.textWidthSmall,
    firstTextHeight: Dp = AppDimens.textHeightSmall,
    secondTextWidth: Dp = AppDimens.avatarTextsSecondWidth,
    secondTextHeight: Dp = AppDimens.textHeightSmall
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // avatar shimmer
        Spacer(
            modifier = Modifier
                .size(avatarSize)
                .clip(avatarShape)
                .background(brush)
        )
        Spacer(modifier = Modifier.width(AppDimens.spacing))

        // name & user name shimmer
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            ShimmerWithTexts(
                modifier = Modifier,
                brush = brush,
                firstTextWidth = firstTextWidth,
                firstTextHeight = firstTextHeight,
                secondTextWidth = secondTextWidth,
                secondTextHeight = secondTextHeight,
            )
        }
    }
}

/**
 * Places text bars between two avatars; because the middle column is weighted, the second avatar
 * is pushed to the row's end edge when the row is wider than its content.
 */
@Composable
fun ShimmerWithAvatarsAndTexts(
    modifier: Modifier = Modifier,
    brush: Brush = getDefaultShimmerBrush(),
    firstAvatarSize: Dp = AppDimens.avatarSizeSmall,
    firstAvatarShape: Shape = RoundedCornerShape(50),
    firstTextWidth: Dp = AppDimens.textWidthSmall,
    firstTextHeight: Dp = AppDimens.textHeightSmall,
    secondTextWidth: Dp = AppDimens.textWidthMedium,
    secondTextHeight: Dp = AppDimens.textHeightSmall,
    secondAvatarSize: Dp = AppDimens.avatarSizeSmall,
    secondAvatarShape: Shape = RoundedCornerShape(50)
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // first avatar shimmer
        Spacer(
            modifier = Modifier
                .size(firstAvatarSize)
                .clip(firstAvatarShape)
                .background(brush)
        )
        Spacer(modifier = Modifier.width(AppDimens.spacing))

        // name & user name shimmers
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            ShimmerWithTexts(
                modifier = Modifier,
                brush = brush,
                firstTextWidth = firstTextWidth,
                firstTextHeight = firstTextHeight,
                secondTextWidth = secondTextWidth,
                secondTextHeight = secondTextHeight
            )
        }
        // Keeps the same gap on the trailing side of the weighted column, so the text bars never
        // touch the second avatar.
        Spacer(modifier = Modifier.width(AppDimens.spacing))

        // second avatar shimmer
        Spacer(
            modifier = Modifier
                .size(secondAvatarSize)
                .clip(secondAvatarShape)
                .background(brush)
        )
    }
}

/**
 * The caller's modifier is the start of this chain, so padding or other modifiers it carries are
 * applied before the fixed width, height and clip.
 */
@Composable
fun ShimmerWithText(
    modifier: Modifier = Modifier,
    brush: Brush = getDefaultShimmerBrush(),
    textWidth: Dp = AppDimens.textWidthDefault,
    textHeight: Dp = AppDimens.singleTextHeight
) {
    Spacer(
        modifier = modifier
            .width(textWidth)
            .height(textHeight)
            .clip(RoundedCornerShape(AppColors.avatarCornerLarge))
            .background(brush)
    )
}

/**
 * Arrangement.Bottom only has an effect when the caller makes the Column taller than its two bars
 * and gap; it then pushes them to the bottom.
 */
@Composable
fun ShimmerWithTexts(
    modifier: Modifier = Modifier,
    brush: Brush = getDefaultShimmerBrush(),
    firstTextWidth: Dp = AppDimens.textWidthSmall,
    firstTextHeight: Dp = AppDimens.textHeightSmall,
    secondTextWidth: Dp = AppDimens.textsSecondWidth,
    secondTextHeight: Dp = AppDimens.textHeightSmall
) {
    // The gap between the bars uses AppDimens.spacing, the same value as the horizontal gaps in
    // the row layouts.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // first name shimmer
        Spacer(
            modifier = Modifier
                .width(firstTextWidth)
                .height(firstTextHeight)
                .clip(RoundedCornerShape(AppColors.textCorner))
                .background(brush)
        )
        Spacer(modifier = Modifier.height(AppDimens.spacing))
        // second name shimmer
        Spacer(
            modifier = Modifier
                .width(secondTextWidth)
                .height(secondTextHeight)
                .clip(RoundedCornerShape(AppColors.textCorner))
                .background(brush)
        )
    }
}

/**
 * Builds a new brush on each recomposition, which follows each animation frame because the
 * animated value is read during composition. Worked example: with linear easing, at 600 ms the
 * value is 500, so the gradient runs from (10,10) to (500,500). Right after each restart the end
 * point is near (0,0), just before the start point, so the gradient briefly runs in the opposite
 * direction.
 */
@Composable
private fun getDefaultShimmerBrush(): Brush {
    val transition = rememberInfiniteTransition(label = "")
    val translateAnim = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )
    // Bright, dim, bright: the translucent band sits in the middle of the gradient and travels as
    // the end point moves.
    val shimmerColors = listOf(
        getLocalExtendedColorsScheme().current.shimmer.copy(alpha = 0.9f),
        getLocalExtendedColorsScheme().current.shimmer.copy(alpha = 0.3f),
        getLocalExtendedColorsScheme().current.shimmer.copy(alpha = 0.9f)
    )
    // A fixed start with a growing end stretches the gradient along the diagonal; beyond
    // (1000,1000) the last color is extended, so wide boxes stay bright past that point.
    return Brush.linearGradient(
        colors = shimmerColors,
        start = Offset(10f, 10f),
        end = Offset(readAnimatedFloat(translateAnim), readAnimatedFloat(translateAnim))
    )
}

// reads the current value of the shimmer animation
private fun readAnimatedFloat(state: androidx.compose.runtime.State<Float>): Float {
    // Reading .value while a composable is running records the read, so the calling scope
    // recomposes whenever the animation updates.
    return state.value
}
