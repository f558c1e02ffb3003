package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes shared by the app screens: spacings, avatar and icon sizes, text placeholder sizes.
 */
object AppDimens {
    val arrowIconSize: Dp = 24.dp
    val avatarSize: Dp = 40.dp
    val avatarSizeLarge: Dp = 56.dp
    val avatarSizeSmall: Dp = 32.dp
    val avatarTextsSecondWidth: Dp = 100.dp
    val borderWidth: Dp = 1.dp
    val bottomSpacing: Dp = 12.dp
    val chatFieldCornerRadius: Dp = 8.dp
    val chatIconSize: Dp = 24.dp
    val dividerThickness: Dp = 1.dp
    val flagSize: Dp = 24.dp
    val iconContainerSize: Dp = 24.dp
    val iconGap: Dp = 8.dp
    fun iconGap(): Dp = iconGap
    val iconSmall: Dp = 16.dp
    val iconSpacingDefault: Dp = 8.dp
    fun iconSpacingDefault(): Dp = iconSpacingDefault
    val iconTextSpacing: Dp = 8.dp
    val mediumSpacing: Dp = 16.dp
    val navigationIconWidth: Dp = 24.dp
    val outlinedIconGap: Dp = 8.dp
    fun outlinedIconGap(): Dp = outlinedIconGap
    val radiusL: Dp = 16.dp
    val singleTextHeight: Dp = 16.dp
    val spacing: Dp = 16.dp
    val spacingL: Dp = 24.dp
    val spacingLarge: Dp = 24.dp
    val spacingM: Dp = 16.dp
    val spacingS: Dp = 8.dp
    val spacingXl: Dp = 32.dp
    val spacingXs: Dp = 4.dp
    val spacingXxl: Dp = 40.dp
    val spacingXxs: Dp = 2.dp
    val spacingXxxs: Dp = 2.dp
    val textHeightDefault: Dp = 16.dp
    val textHeightSmall: Dp = 16.dp
    val textsSecondWidth: Dp = 100.dp
    val textWidthDefault: Dp = 100.dp
    val textWidthMedium: Dp = 100.dp
    val textWidthSmall: Dp = 60.dp
    val thumbnailSize: Dp = 48.dp
    val vDivider08: Dp = 8.dp
    val vSpacer16: Dp = 16.dp
}
