/*
 * Shows a themed modal bottom sheet whose visibility is driven by a boolean the caller owns, plus
 * the pill-shaped handle drawn at its top. ListingBottomSheet passes its styling arguments to
 * material3's ModalBottomSheet, keeps the supplied SheetState in step with the boolean through a
 * keyed effect, and places DragHandle in the sheet's handle slot when asked. Colors come from the
 * app's extended color scheme through a composition local, and sizes come from shared dimension
 * tokens.
 */
package me.com.synetra.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * The Bottom Sheet Drag Handle
 *
 */
@Composable
fun DragHandle() {
    // Read from the composition local, so the handle follows whichever extended color scheme is
    // provided above it.
    val colorScheme = LocalColorScheme.current
    // The full-width column with small vertical padding gives the handle a surface-colored strip
    // and centers the bar horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = DimensionTokens.paddingSmall)
            .background(colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The bar has a fixed width and height from component tokens, is filled with the scheme's
        // dragHandle color and has rounded corners.
        Box(
            modifier = Modifier
                .width(ComponentDimensionTokens.dragHandleWidth)
                .height(ComponentDimensionTokens.dragHandleHeight)
                .background(
                    color = colorScheme.dragHandle,
                    shape = RoundedCornerShape(ComponentDimensionTokens.dragHandleCornerRadius)
                )
        )
    }
}

/**
 * ListingBottomSheet: The Listing bottomSheet
 *
 * This component uses the ModalBottomSheet component from material3.
 *
 * @param isBottomSheetVisible A boolean to control whether to show or hide the bottomSheet.
 * When it becomes true the sheet is shown with [SheetState.show], otherwise it is hidden with [SheetState.hide].
 * @param showDragHandle Whether the [DragHandle] is shown on top of the sheet.
 * @param windowInsets The window insets applied to the sheet content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListingBottomSheet(
    isBottomSheetVisible: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    shape: Shape = BottomSheetDefaults.ExpandedShape,
    containerColor: Color = LocalColorScheme.current.surface,
    contentColor: Color = contentColorFor(BottomSheetDefaults.ContainerColor),
    tonalElevation: Dp = 0.dp,
    scrimColor: Color = BottomSheetDefaults.ScrimColor,
    windowInsets: WindowInsets = WindowInsets.navigationBars,
    showDragHandle: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Keyed on the flag, so the effect restarts only when the flag changes: true calls the
    // suspending show on the passed SheetState, false calls hide.
    LaunchedEffect(isBottomSheetVisible) { if (isBottomSheetVisible) sheetState.show() else sheetState.hide() }

    // The sheet is composed only while the flag is true, so a user dismissal reaches the caller
    // through onDismissRequest, and the caller must set the flag to false to remove the sheet.
    if (isBottomSheetVisible) {
        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            modifier = modifier,
            sheetState = sheetState,
            shape = shape,
            containerColor = containerColor,
            contentColor = contentColor,
            tonalElevation = tonalElevation,
            scrimColor = scrimColor,
            dragHandle = {
                if (showDragHandle) {
                    // When showDragHandle is false the slot lambda draws nothing, so the sheet has
                    // no handle area.
                    DragHandle()
                }
            },
            contentWindowInsets = { windowInsets }
        ) {
            // Caller content runs in the sheet's ColumnScope, so its items stack vertically.
            content()
        }
    }
}
