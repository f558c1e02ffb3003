/*
 * Fully qualified names of app screens, used as plain strings so that code can refer to them
 * without depending on the classes.
 */
package me.com.bravono.infrastructure.service.tracking

object ActivityClassNames {
    const val LOGIN_ACTIVITY = "me.com.bravono.v2.ui.account.activities.LoginActivityV2"
    const val WALLET_ACTIVITY = "me.com.bravono.v2.ui.wallet.activities.MyWalletActivity"
    const val RIDE_REQUEST_ACTIVITY = "me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity"
    const val DASHBOARD_ACTIVITY = "me.com.bravono.presentation.dashboard.DashboardActivity"
    const val SELECT_ADDRESS_ACTIVITY = "me.com.bravono.orderdelivery.presentation.checkout.pickup.SelectAddressActivity"
    /**
     * This entry and the next are intent action strings, not class names.
     */
    const val CHAT_NOTIFICATION_ACTION = "me.com.bravono.action.CHAT_NOTIFICATION"
    const val CHAT_BROADCAST_ACTION = "me.com.bravono.v2.ui.ride.activities.CHAT_BROADCAST"
    const val INBOX_ACTIVITY = "me.com.bravono.v2.ui.inbox.activity.InboxActivity"
}
