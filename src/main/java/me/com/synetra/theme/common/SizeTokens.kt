package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Size tokens for buttons, icons, thumbnails, corners and strokes.
 */
object SizeTokens {
    val borderWidth: Dp = 1.dp
    val bottomPadding: Dp = 12.dp
    val buttonHeight: Dp = 48.dp
    fun buttonHeight(): Dp = buttonHeight
    val buttonSize: Dp = 48.dp
    val buttonSpacing: Dp = 16.dp
    val cancelIconSize: Dp = 24.dp
    val cardCornerRadius: Dp = 8.dp
    fun cardCornerRadius(): Dp = cardCornerRadius
    val circleButton: Dp = 48.dp
    val circleSize: Dp = 24.dp
    val contentPadding: Dp = 16.dp
    val contentTopSpacing: Dp = 16.dp
    fun contentTopSpacing(): Dp = contentTopSpacing
    val cornerRadius: Dp = 8.dp
    @get:JvmName("getCornerRadiusUpper")
    val CornerRadius: Dp = 8.dp
    val dividerThickness: Dp = 1.dp
    fun dividerThickness(): Dp = dividerThickness
    val dragHandleHeight: Dp = 4.dp
    val dragHandleWidth: Dp = 40.dp
    val fieldWidth: Dp = 120.dp
    fun fieldWidth(): Dp = fieldWidth
    val hairline: Dp = 1.dp
    @get:JvmName("getHairlineUpper")
    val Hairline: Dp = 1.dp
    val icon: Dp = 24.dp
    val iconButtonSize: Dp = 24.dp
    fun iconButtonSize(): Dp = iconButtonSize
    val iconSize: Dp = 24.dp
    val iconSmall: Dp = 16.dp
    val imageHeight: Dp = 120.dp
    val inputMaxHeight: Dp = 48.dp
    val itemSpacing: Dp = 8.dp
    val large: Dp = 24.dp
    @get:JvmName("getLargeUpper")
    val Large: Dp = 24.dp
    val loaderSize: Dp = 24.dp
    val MapHeight: Dp = 200.dp
    val medium: Dp = 16.dp
    @get:JvmName("getMediumUpper")
    val Medium: Dp = 16.dp
    val minButtonHeight: Dp = 48.dp
    val paragraphSpacing: Dp = 16.dp
    fun paragraphSpacing(): Dp = paragraphSpacing
    val radiusSmall: Dp = 4.dp
    fun radiusSmall(): Dp = radiusSmall
    val sectionSpacing: Dp = 24.dp
    val small: Dp = 8.dp
    @get:JvmName("getSmallUpper")
    val Small: Dp = 8.dp
    val spacing: Dp = 16.dp
    val spacingLarge: Dp = 24.dp
    val spacingMedium: Dp = 16.dp
    val spacingRegular: Dp = 16.dp
    val spacingSmall: Dp = 8.dp
    val spacingTiny: Dp = 2.dp
    val spacingXLarge: Dp = 32.dp
    val spacingXSmall: Dp = 4.dp
    val spacingXXLarge: Dp = 40.dp
    val spacingXXSmall: Dp = 2.dp
    val statusSpacing: Dp = 16.dp
    val textSpacing: Dp = 8.dp
    val Thin: Dp = 1.dp
    val thumbnail: Dp = 48.dp
    val thumbnailCornerRadius: Dp = 8.dp
    val thumbnailImageSize: Dp = 48.dp
    val toolbarBottomSpacing: Dp = 12.dp
    fun toolbarBottomSpacing(): Dp = toolbarBottomSpacing
    val xxs: Dp = 2.dp
}
