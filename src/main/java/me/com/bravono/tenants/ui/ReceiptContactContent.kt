package me.com.bravono.tenants.ui

import androidx.compose.runtime.Composable
import me.com.bravono.tenants.limousine.ui.components.TenantReceiptContact

/**
 * Composable callback that renders the receipt contact card.
 *
 * Passes the tenant's order id, whether the tenant's statuses are terminal
 * according to the view model, and the view model's action handler to the
 * [TenantReceiptContact] composable.
 */
internal class ReceiptContactContent(
    private val activity: TenantActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val tenant = activity.tenant
        // Stays null when there is no tenant or no order id, and the card receives that null.
        val orderId = tenant?.id?.toString()
        val viewModel = activity.viewModel
        // Missing statuses become empty strings before the terminal-status check.
        val currentStatus = tenant?.date.orEmpty()
        val orderStatus = tenant?.bookingStatus.orEmpty()
        TenantReceiptContact(
            text = orderId,
            showTalkToSupport = viewModel.isTerminalStatus(
                currentStatus,
                orderStatus
            ),
            onEvent = viewModel::onAction
        )
    }
}
