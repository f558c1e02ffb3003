package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing scale for paddings and gaps between elements.
 */
object Spacing {
    val alignmentPaddingLarge: Dp = 24.dp
    val attachmentSize: Dp = 64.dp
    val attachmentTopPadding: Dp = 12.dp
    val bottom: Dp = 12.dp
    val contentHorizontal: Dp = 16.dp
    val contentVertical: Dp = 16.dp
    val edge: Dp = 16.dp
    val emptyViewSpacing: Dp = 16.dp
    val extraSmall: Dp = 4.dp
    val gap: Dp = 8.dp
    val headerHorizontal: Dp = 16.dp
    val headerTop: Dp = 12.dp
    val horizontal: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    val iconTextGap: Dp = 8.dp
    val inputVertical: Dp = 12.dp
    val itemGap: Dp = 8.dp
    val itemSpacing: Dp = 8.dp
    val large: Dp = 24.dp
    val lineSpacing: Dp = 8.dp
    val medium: Dp = 16.dp
    val noticeBottom: Dp = 12.dp
    val noticeStart: Dp = 16.dp
    val removeButtonInset: Dp = 16.dp
    val removeButtonOffsetY: Dp = 8.dp
    val screenPadding: Dp = 16.dp
    val section: Dp = 24.dp
    val small: Dp = 8.dp
    val textBottom: Dp = 8.dp
    val textEndPadding: Dp = 8.dp
    val textStartPadding: Dp = 8.dp
    val textTop: Dp = 8.dp
    val top: Dp = 12.dp
    val vertical: Dp = 12.dp
    val verticalPadding: Dp = 12.dp
    val xl: Dp = 32.dp
    val xSmall: Dp = 4.dp
    val xxl: Dp = 40.dp
}
