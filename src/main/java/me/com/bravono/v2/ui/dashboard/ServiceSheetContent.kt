package me.com.bravono.v2.ui.dashboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import me.com.bravono.models.Area
import me.com.bravono.v2.ui.dashboard.composeViews.ServiceBottomSheetContent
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
            onDismissRequest = onDismiss,
            isBottomSheetVisible = sybeLiaState.value,
            modifier = Modifier.navigationBarsPaddingIfPreOreo(),
            sheetState = sheetState,
            windowInsets = BottomSheetDefaults.windowInsets,
            content = {
                ServiceSheetBody(
                    view = view,
                    services = proxyServices,
                    onDismiss = onDismiss
                ).Content()
            }
        )
    }
}

/**
 * Tenant and proxy clicks go to the view. onDismiss is passed through unchanged, so the caller
 * decides how the sheet closes.
 */
internal class ServiceSheetBody(
    private val view: OrderOptionsSheetHelperView,
    private val services: List<Area.ProxyServiceModel>,
    private val onDismiss: () -> Unit
) {

    @Composable
    fun Content() {
        ServiceBottomSheetContent(
            viewModel = view.deliveryViewModel,
            services = services,
            serviceVariant = view.serviceVariant,
            onTenantSelected = { tenant -> view.handleTenantClick(tenant) },
            onDismiss = onDismiss,
            onProxySelected = { service -> view.navigationCTA(service) }
        )
    }
}
