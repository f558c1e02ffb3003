package me.com.bravono.tenants.ui

import androidx.compose.runtime.Composable
import me.com.bravono.tenants.ui.components.ReceiptContactCard
import model.ReceiptDetails
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
internal fun BookingConfirmationContent(
    details: ReceiptDetails,
    activity: TenantActivity
) {
    AppTheme {
        renderContent(details, activity)
    }
}

@Composable
private fun renderContent(details: ReceiptDetails, activity: TenantActivity) {
    // A missing reference or tracking link is passed as an empty string; handlePaxActions is
    // called again on every recomposition.
    ReceiptContactCard(
        statusMessage = details.status().toString(),
        isActionEnabled = activity.viewModel.handlePaxActions(
            details.reference() ?: "",
            details.trackingLink() ?: ""
        ),
        onAction = activity.viewModel::onAction
    )
}
