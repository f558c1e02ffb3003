package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing tokens for screen paddings, gaps between items and bottom sheet insets.
 */
object SpacingTokens {
    val AvatarSize: Dp = 40.dp
    val borderWidth: Dp = 1.dp
    val bottomPadding: Dp = 12.dp
    val bottomSheetBottomPadding: Dp = 16.dp
    val bottomSheetCornerRadius: Dp = 8.dp
    val buttonGap: Dp = 8.dp
    val closeIconOffset: Dp = 8.dp
    val contentPadding: Dp = 16.dp
    val contentSpacing: Dp = 16.dp
    val contentVerticalPadding: Dp = 16.dp
    val cornerRadius: Dp = 8.dp
    val cursorHeight: Dp = 20.dp
    val cursorWidth: Dp = 2.dp
    val dragHandleCornerRadius: Dp = 8.dp
    val dragHandlePadding: Dp = 16.dp
    val elevation: Dp = 4.dp
    val ExtraLarge: Dp = 32.dp
    val extraSmall: Dp = 4.dp
    val footerHorizontal: Dp = 16.dp
    fun footerHorizontal(): Dp = footerHorizontal
    val footerVertical: Dp = 12.dp
    fun footerVertical(): Dp = footerVertical
    val handleSpacing: Dp = 16.dp
    val hintStart: Dp = 8.dp
    val horizontal: Dp = 16.dp
    fun horizontal(): Dp = horizontal
    val horizontalPadding: Dp = 16.dp
    val horizontalSpacing: Dp = 16.dp
    val iconEndSpacing: Dp = 8.dp
    val iconStart: Dp = 8.dp
    val innerHorizontalSpacing: Dp = 16.dp
    val innerVerticalSpacing: Dp = 8.dp
    val inputPadding: Dp = 16.dp
    fun inputPadding(): Dp = inputPadding
    val itemSpacing: Dp = 8.dp
    val large: Dp = 24.dp
    fun large(): Dp = large
    @get:JvmName("getLargeUpper")
    val Large: Dp = 24.dp
    val listPaddingVertical: Dp = 12.dp
    val medium: Dp = 16.dp
    @get:JvmName("getMediumUpper")
    val Medium: Dp = 16.dp
    val micro: Dp = 2.dp
    val outerStartSpacing: Dp = 16.dp
    val paddingHorizontal: Dp = 16.dp
    val regular: Dp = 16.dp
    val rideItemTopPadding: Dp = 8.dp
    val s: Dp = 8.dp
    val screenEdge: Dp = 16.dp
    fun screenEdge(): Dp = screenEdge
    val screenPadding: Dp = 16.dp
    @get:JvmName("getScreenPaddingUpper")
    val ScreenPadding: Dp = 16.dp
    val sectionPaddingVertical: Dp = 24.dp
    val small: Dp = 8.dp
    fun small(): Dp = small
    @get:JvmName("getSmallUpper")
    val Small: Dp = 8.dp
    val supportItemVerticalPadding: Dp = 8.dp
    val thumbnailImagePadding: Dp = 48.dp
    val thumbnailStartPadding: Dp = 48.dp
    val tiny: Dp = 2.dp
    val toolbarStart: Dp = 16.dp
    val toolbarTop: Dp = 12.dp
    fun toolbarTop(): Dp = toolbarTop
    val vertical: Dp = 12.dp
    fun vertical(): Dp = vertical
    val verticalPadding: Dp = 12.dp
    val verticalSpacing: Dp = 12.dp
    val xLarge: Dp = 32.dp
    val xs: Dp = 4.dp
    val xSmall: Dp = 4.dp
    val xxLarge: Dp = 40.dp
    val xxs: Dp = 2.dp
}
