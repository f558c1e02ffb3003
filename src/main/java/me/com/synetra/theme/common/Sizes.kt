package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of chat and sheet components.
 */
object Sizes {
    val attachmentImageSize: Dp = 48.dp
    val closeButtonSize: Dp = 48.dp
    val contentHeight: Dp = 120.dp
    val cornerRadius: Dp = 8.dp
    val dividerThickness: Dp = 1.dp
    val handleCornerRadius: Dp = 8.dp
    val handleHeight: Dp = 4.dp
    val handleWidth: Dp = 40.dp
    val iconButtonSize: Dp = 24.dp
    val iconSize: Dp = 24.dp
    val listMinHeight: Dp = 40.dp
    val radioButtonSize: Dp = 48.dp
    val removeButtonSize: Dp = 48.dp
    val sectionGap: Dp = 24.dp
    val shadowElevation: Dp = 4.dp
    val textFieldMaxHeight: Dp = 16.dp
}
