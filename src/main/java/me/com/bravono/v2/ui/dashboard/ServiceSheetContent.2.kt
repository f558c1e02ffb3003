package me.com.bravono.v2.ui.dashboard

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import me.com.bravono.models.Area
import me.com.bravono.v3.extensions.navigationBarsPaddingIfPreOreo
import me.com.synetra.components.ListingBottomSheet

/**
 * Wraps the service list in a bottom sheet. Showing the sheet follows sybeLiaState, and closing it
 * from the sheet or from its body both go through onDismiss.
 */
class ServiceSheetContent(
    private val onDismiss: () -> Unit,
    private val sheetState: SheetState,
    private val sybeLiaState: MutableState<Boolean>,
    private val view: OrderOptionsSheetHelperView,
    private val proxyServices: List<Area.ProxyServiceModel>
) {
    @Composable
    fun Content() {
        // The sheet is shown only while sybeLiaState is true, so dismissing must also reset that
        // flag.
        ListingBottomSheet(
            dismissSheet = onDismiss,
            isVisible = sybeLiaState.value,
            modifier = Modifier.navigationBarsPaddingIfPreOreo(),
            bottomSheetState = sheetState,
            windowInsets = BottomSheetDefaults.windowInsets,
            content = {
                ServiceSheetBody(
                    view = view,
                    proxyServices = proxyServices,
                    onDismiss = onDismiss
                )
            }
        )
    }
}
