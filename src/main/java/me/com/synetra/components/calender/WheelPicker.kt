/*
 * Draws a vertical wheel picker: a three-row LazyColumn that snaps its nearest row to the center,
 * with a pair of dividers framing that center row. Rows fade and tilt by their distance from the
 * viewport center, which is read from the list's layout info. In infinite mode the list is
 * Int.MAX_VALUE long, and every virtual index is folded into 0 until count by modulo. The start
 * sits near the middle of that list, so there is room to scroll both ways. When scrolling stops,
 * HandleSnapping reports the centered real index, and the wheel may animate to another index that
 * the callback returns.
 */
package me.com.synetra.components.calender

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import me.com.synetra.theme.common.Dimens

/**
 * onScrollFinished gets the centered real index and returns null to stay put, or a real index to
 * move to. With infinite scroll on, count must be positive, since the index math takes modulo
 * count.
 */
@Composable
fun WheelPicker(
    modifier: Modifier = Modifier,
    initialIndex: Int = 0,
    count: Int,
    itemSize: DpSize = DpSize(
        Dimens.spacingM,
        Dimens.spacingM,
    ),
    infiniteScrollEnable: Boolean = true,
    onScrollFinished: (snappedIndex: Int) -> Int? = { null },
    content: @Composable LazyItemScope.(index: Int) -> Unit,
) {
    // This virtual length is the only value passed as the list's item count, while count stays the
    // real one.
    val itemCount = if (infiniteScrollEnable) Int.MAX_VALUE else count
    val lazyListState =
        rememberLazyListState(
            offsetInfiniteIndex(
                initialIndex = initialIndex,
                count = count,
                infiniteScrollEnable = infiniteScrollEnable,
            ),
        )
    val isScrollInProgress = lazyListState.isScrollInProgress
    val flingBehavior = rememberSnapFlingBehavior(lazyListState, SnapPosition.Center)

    val color = MaterialTheme.colorScheme.outlineVariant

    HandleSnapping(isScrollInProgress, lazyListState, count, infiniteScrollEnable, onScrollFinished)

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        SelectionDividers(
            Modifier.align(Alignment.Center),
            itemSize,
            color,
        )

        // The names swap here: count receives the virtual length and itemCount the real one.
        WheelLazyColumn(
            lazyListState = lazyListState,
            count = itemCount,
            itemSize = itemSize,
            flingBehavior = flingBehavior,
            itemCount = count,
            infiniteScrollEnable = infiniteScrollEnable,
            content = content,
        )
    }
}

@Composable
private fun HandleSnapping(
    isScrollInProgress: Boolean,
    lazyListState: LazyListState,
    count: Int,
    infiniteScrollEnable: Boolean,
    onScrollFinished: (snappedIndex: Int) -> Int?,
) {
    // Keyed on the scroll flag, so it runs on first composition and again each time a scroll ends;
    // a change of count restarts it too.
    LaunchedEffect(isScrollInProgress, count) {
        if (isScrollInProgress.not()) {
            val snappedIndex = lazyListState.visibleCenterIndex()
            if (snappedIndex != null) {
                val targetIndex =
                    onScrollFinished((if (infiniteScrollEnable) snappedIndex % count else snappedIndex))
                if (targetIndex != null) {
                    // The target goes through the same rebasing as the starting index, so it lands
                    // in the middle band with the matching remainder.
                    lazyListState.animateScrollToItem(
                        index = offsetInfiniteIndex(
                            initialIndex = targetIndex,
                            count = count,
                            infiniteScrollEnable = infiniteScrollEnable,
                        ),
                    )
                }
            }
        }
    }
}

@Composable
private fun SelectionDividers(
    modifier: Modifier = Modifier,
    size: DpSize,
    color: androidx.compose.ui.graphics.Color,
) {
    // One row high, the same as each list row, so the two dividers bracket the center row.
    Box(
        modifier = modifier.width(size.width).height(size.height / 3),
        contentAlignment = Alignment.TopCenter,
    ) {
        androidx.compose.material3.Divider(
            modifier = Modifier.align(Alignment.TopCenter).width(size.width * 0.9f),
            thickness = 2.dp,
            color = color,
        )

        androidx.compose.material3.Divider(
            modifier = Modifier.align(Alignment.BottomCenter).width(size.width * 0.9f),
            thickness = 2.dp,
            color = color,
        )
    }
}

@Composable
private fun WheelLazyColumn(
    lazyListState: LazyListState,
    count: Int,
    itemSize: DpSize,
    flingBehavior: FlingBehavior,
    itemCount: Int,
    infiniteScrollEnable: Boolean,
    content: @Composable LazyItemScope.(index: Int) -> Unit,
) {
    // The column is itemSize.height tall and each row is a third of that; one row of padding above
    // and below lets the first and last rows reach the center.
    LazyColumn(
        modifier = Modifier.height(itemSize.height),
        state = lazyListState,
        contentPadding = PaddingValues(vertical = itemSize.height / 3),
        flingBehavior = flingBehavior,
    ) {
        items(count) { index ->
            val itemIndex = if (infiniteScrollEnable) index % itemCount else index
            val rotationX = lazyListState.calculateAnimatedRotationX(index)
            val alpha = lazyListState.calculateAnimatedAlpha(index)

            Box(
                modifier = Modifier
                    .height(itemSize.height / 3)
                    .alpha(alpha)
                    .graphicsLayer {
                        this.rotationX = rotationX
                    },
                contentAlignment = Alignment.Center,
            ) {
                content(itemIndex)
            }
        }
    }
}

@Composable
private fun LazyListState.calculateAnimatedAlpha(index: Int): Float {
    // Reading layout info through derived state makes this row recompose as scrolling moves it, so
    // alpha follows the offset.
    val layoutInfo by remember { derivedStateOf { this.layoutInfo } }

    val viewportSize = layoutInfo.viewportSize.height / 3f
    val item =
        layoutInfo.visibleItemsInfo.firstOrNull {
            it.index == index
        } ?: return 0.2f
    val itemCenter = item.offset + item.size / 2
    val viewportCenter =
        layoutInfo.viewportStartOffset + (
            layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset
        ) / 2

    val offsetFromCenter = abs(viewportCenter - itemCenter)

    return if (offsetFromCenter <= viewportSize) {
        // Falls linearly from 1.2 at the center to 0.2 one row away. With 40px rows, 20px off
        // gives 0.7, so it meets the floor at the boundary.
        1f + 0.2f - (offsetFromCenter / viewportSize)
    } else {
        0.2f
    }
}

@Composable
private fun LazyListState.calculateAnimatedRotationX(index: Int): Float {
    val layoutInfo by remember { derivedStateOf { this.layoutInfo } }

    val item =
        layoutInfo.visibleItemsInfo.firstOrNull {
            it.index == index
        } ?: return 0f
    val itemCenter = item.offset + item.size / 2
    val viewportCenter =
        layoutInfo.viewportStartOffset + (
            layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset
        ) / 2
    val viewportSize = layoutInfo.viewportSize.height.div(3)
    val offsetFromCenter = (viewportCenter - itemCenter)

    // The offset is taken as Float, so the tilt varies smoothly. With 40px rows, 20px off
    // gives 12.5 degrees and 40px gives 25. Rows above the center tilt positive.
    return offsetFromCenter.toFloat() / viewportSize * 25f
}

// Moves the index close to the middle of the virtual list so an infinite wheel can scroll both ways.
private fun offsetInfiniteIndex(
    initialIndex: Int,
    count: Int,
    infiniteScrollEnable: Boolean,
): Int {
    var index = initialIndex
    if (infiniteScrollEnable) {
        val maxCount = Int.MAX_VALUE / 2
        // maxCount - extra is a multiple of count, so the result keeps initialIndex as its
        // remainder. For count 12, 1073741823 % 12 is 3, so 1073741820 is added and index 5
        // becomes 1073741825.
        val extra = maxCount % count
        index += (maxCount - extra)
    }
    return index
}

private fun LazyListState.visibleCenterIndex(): Int? {
    val visibleItems = layoutInfo.visibleItemsInfo
    // Null before the first layout or for an empty list, which HandleSnapping treats as nothing to
    // report.
    if (visibleItems.isEmpty()) return null

    val viewportCenter =
        layoutInfo.viewportStartOffset +
            (layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset) / 2

    val closest =
        visibleItems.minByOrNull { item ->
            val itemCenter = item.offset + item.size / 2
            abs(itemCenter - viewportCenter)
        }

    return closest?.index
}
