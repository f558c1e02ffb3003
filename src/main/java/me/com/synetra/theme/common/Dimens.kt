package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Common dimensions of screens and bottom sheets.
 */
object Dimens {
    val bannerSpacing: Dp = 16.dp
    val bottomMargin: Dp = 12.dp
    val bottomPadding: Dp = 12.dp
    val bottomSpacing: Dp = 12.dp
    val buttonTopPadding: Dp = 12.dp
    val compactSpacing: Dp = 8.dp
    val contentPadding: Dp = 16.dp
    val divider: Dp = 1.dp
    val dividerHorizontalPadding: Dp = 16.dp
    val headerSpacer: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    val horizontalSpacing: Dp = 16.dp
    val huge: Dp = 48.dp
    val iconPadding: Dp = 8.dp
    val indicatorSpacing: Dp = 16.dp
    val innerPadding: Dp = 8.dp
    val itemPadding: Dp = 8.dp
    val itemSpacing: Dp = 8.dp
    val itemVerticalPadding: Dp = 8.dp
    val logoItemWidth: Dp = 120.dp
    val medium: Dp = 16.dp
    val mega: Dp = 64.dp
    val noticeHeight: Dp = 40.dp
    val otpCellSpacing: Dp = 16.dp
    val paddingMedium: Dp = 16.dp
    val paddingSmall: Dp = 8.dp
    val screenHorizontalPadding: Dp = 16.dp
    val screenPadding: Dp = 16.dp
    val sectionHorizontalPadding: Dp = 16.dp
    val sectionSpacing: Dp = 24.dp
    val sheetDescriptionSpacing: Dp = 16.dp
    val sheetSectionSpacing: Dp = 16.dp
    val sheetTextSpacing: Dp = 16.dp
    val small: Dp = 8.dp
    val spacerHeight: Dp = 16.dp
    val spacingLarge: Dp = 24.dp
    val spacingM: Dp = 16.dp
    val startMargin: Dp = 16.dp
    val textHorizontalPadding: Dp = 16.dp
    val textSpacing: Dp = 8.dp
    val titleEndPadding: Dp = 16.dp
    val titleSpacing: Dp = 16.dp
    val titleTopPadding: Dp = 12.dp
    val topMargin: Dp = 12.dp
    val topPadding: Dp = 12.dp
    val topSpacing: Dp = 12.dp
    val verticalPadding: Dp = 12.dp
    val verticalSpacing: Dp = 12.dp
}
