package me.com.bravono.tenants.ui

import androidx.compose.runtime.Composable
import app.geo.paging.TenantHistoryItem
import me.com.bravono.tenants.limousine.ui.components.TenantReceiptContact
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
internal fun BookingConfirmationContent(
    details: TenantHistoryItem,
    activity: TenantActivity
) {
    AppTheme {
        renderContent(details, activity)
    }
}

@Composable
private fun renderContent(details: TenantHistoryItem, activity: TenantActivity) {
    // A missing date or status is passed as an empty string; isTerminalStatus is called again on
    // every recomposition.
    TenantReceiptContact(
        text = details.id.toString(),
        showTalkToSupport = activity.viewModel.isTerminalStatus(
            details.date ?: "",
            details.bookingStatus ?: ""
        ),
        onEvent = activity.viewModel::onAction
    )
}
