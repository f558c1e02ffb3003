package me.com.synetra.components.calender

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.ComponentDimensionTokens

/**
 * Wheel of single-line text rows. The row count is texts.size, so an empty list gives no rows.
 */
@Composable
fun WheelTextPicker(
    modifier: Modifier = Modifier,
    /* The index of the item to display when the [WheelPicker] is displayed. */
    startIndex: Int = 0,

    /* The size of each item in the [WheelPicker]. */
    size: DpSize = DpSize(
        ComponentDimensionTokens.itemSize(),
        ComponentDimensionTokens.itemSize()
    ),

    /* The list of texts to display in the [WheelPicker]. */
    texts: List<String>,

    /* A boolean indicating whether the [WheelPicker] is infinite. */
    isInfinite: Boolean = true,

    // This value is called when the selected item is changed.
    onSelected: (index: Int) -> Int? = { null }
) {
    // onSelected is passed through unchanged. It gets the selected index and returns an Int or
    // null to WheelPicker. Each row reads texts[index], so any index WheelPicker passes must stay
    // below texts.size.
    WheelPicker(
        modifier = modifier,
        initialIndex = startIndex,
        count = texts.size,
        itemSize = size,
        infiniteScrollEnable = isInfinite,
        onScrollFinished = onSelected
    ) { index ->
        ZalneviaText(
            text = texts[index],
            color = LocalContentColor.current,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
