/*
 * Shows caller content in a modal sheet with rounded top corners, driven only by the visible flag:
 * the sheet starts hidden and a keyed effect animates it open or closed whenever the flag changes.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Rounded bottom sheet with no back arrow
 */
@Composable
fun RoundedBottomSheet(
    visible: Boolean,
    content: @Composable () -> Unit
) {
    // The confirm lambda answers false to every proposed value change, so any change the sheet
    // asks to confirm is refused.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            false
        }
    )
    ModalBottomSheetLayout(
        sheetContent = {
            content()
        },
        sheetState = state,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ) {
        //empty body
    }
    // Keyed on visible, so each flip cancels a running animation and starts the new one.
    LaunchedEffect(visible) {
        if (visible) {
            state.show()
        } else {
            state.hide()
        }
    }
}

@Preview(showBackground = true)
@Composable
fun RoundedBottomSheetPreview() {

    // Previews the open sheet with empty content.
    RoundedBottomSheet(visible = true, content = {})
}
