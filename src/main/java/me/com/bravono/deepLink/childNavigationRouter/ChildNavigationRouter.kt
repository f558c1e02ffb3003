/*
 * Turns deep-link URIs into NavigationModel objects and maps a model's route to a target activity
 * class plus an optional callback string. toNavigationModel accepts the rideapp scheme and https
 * links on rides.example, and builds the route from the host and path. buildNavigationModel keeps
 * the booking and partner query params only when the is_darb_enabled flag is on. navigate compares
 * the route with DeepLinkRoute paths and hands the result to onNavigate. Help-center routes depend
 * on the dialog flag and on the ticket param.
 */
package me.com.bravono.deepLink.childNavigationRouter

import android.net.Uri
import app.navigation.DarbNavigation
import me.com.bravono.deepLink.model.NavigationModel
import me.com.bravono.deepLink.parentNavigationRouter.DeepLinkRoute
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionActivity
import me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.ManageSubscriptionActivity
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3Activity
import me.com.bravono.v3.belnefen.presentation.ui.BelnefenLinkActivity
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity
import me.com.bravono.walletrevamp.ui.MyWalletActivity
import me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountActivity

object ChildNavigationRouter {

    fun toNavigationModel(uri: Uri?): NavigationModel? {
        if (uri == null) return null

        return when {
            // custom app scheme
            uri.scheme == "rideapp" && uri.path?.isNotBlank() == true
            -> buildNavigationModel(
                route = "/${uri.host}${uri.path}",
                uri = uri
            )

            // Reached when the rideapp path is null or blank, so only the host forms the route.
            uri.scheme == "rideapp"
                -> buildNavigationModel(
                route = "/${uri.host}",
                uri = uri
            )

            // https app links
            uri.scheme == "https" &&
                    uri.host == "rides.example"
                -> uri.path?.let {
                // The path is used as is and the host is dropped. A null path makes the whole
                // result null.
                buildNavigationModel(
                    route = it,
                    uri = uri
                )
            }

            else -> null
        }
    }


    private fun buildNavigationModel(
        route: String,
        uri: Uri
    ): NavigationModel {
        // Both params are read every time but are kept only while is_darb_enabled is true.
        val bookingRequestId = uri.getQueryParameter("bookingRequestId")
        val partnerId = uri.getQueryParameter("partnerId")
        return NavigationModel(
            route = route,
            uri = uri,
            bookingRequestId = if (RemoteConfigProvider.getBooleanConfig("is_darb_enabled"))
                bookingRequestId else null,
            partnerId = if (RemoteConfigProvider.getBooleanConfig("is_darb_enabled"))
                partnerId else null
        )

    }

    /**
     * hasDismissedDialog affects only the help-center route. The default onNavigate does nothing.
     */
    fun navigate(
        navigationModel: NavigationModel,
        hasDismissedDialog: Boolean,
        onNavigate: (
            activity: Class<*>?,
            callback: String?
        ) -> Unit = { _, _ -> }
    ) {
            // There is no else branch, so a route that matches no path never calls onNavigate.
            when (navigationModel.route) {

                DeepLinkRoute.HOME_SCREEN.path -> {
                    onNavigate(null, null)
                }

                DeepLinkRoute.WALLET_SCREEN.path -> {
                    onNavigate(
                        MyWalletActivity::class.java,
                        null
                    )
                }

                DeepLinkRoute.ADD_PAYMENT_METHOD_SCREEN.path -> {
                    onNavigate(
                        WalletTopUpAmountActivity::class.java,
                        null
                    )
                }

                DeepLinkRoute.ACTIVE_RIDE_SCREEN.path -> {
                    onNavigate(MainActivity::class.java, null)
                }

                // Ride details and ride rating both open RideHistoryActivity with no callback, so
                // the target cannot tell them apart.
                DeepLinkRoute.RIDE_DETAILS_SCREEN.path -> {
                    onNavigate(RideHistoryActivity::class.java, null)
                }

                DeepLinkRoute.RIDE_RATING_SCREEN.path -> {
                    onNavigate(RideHistoryActivity::class.java,null)
                }

                DeepLinkRoute.SUBSCRIPTION_SCREEN.path -> {
                    onNavigate(SubscriptionActivity::class.java, null)
                }

                DeepLinkRoute.SUBSCRIPTION_RENEW_SCREEN.path -> {
                    onNavigate(ManageSubscriptionActivity::class.java, null)
                }

                DeepLinkRoute.HELP_CENTER_SCREEN.path -> {
                    routeHelpCenter(hasDismissedDialog, onNavigate)
                }

                DeepLinkRoute.HELP_CENTER_SUPPORT_INBOX_SCREEN.path -> {
                    routeSupportInbox(navigationModel, onNavigate)
                }

                DeepLinkRoute.HELP_CENTER_HAND_BOOK_SCREEN.path -> {
                    onNavigate(
                        HelpCenterV3Activity::class.java,
                        "helpCenterHandbook"
                    )
                }

                DeepLinkRoute.RIDE_BOOKING_SCREEN.path -> {
                    onNavigate(
                        MainActivity::class.java,
                        "rideBookingFlow"
                    )
                }

                DeepLinkRoute.RIDE_BOOK_YELLOW.path -> {
                    // Only this branch stores the model in DarbNavigation before navigating; the
                    // RIDE_BOOK_TENANT branch does not.
                    DarbNavigation.navigationModel = navigationModel
                    onNavigate(RideRequestFlowActivity::class.java,
                        "rideBookYellow")
                }

                DeepLinkRoute.RIDE_BOOK_TENANT.path -> {
                    onNavigate(RideRequestFlowActivity::class.java,
                        "rideBookTenant")
                }

                DeepLinkRoute.DINE_OUT_SCREEN.path -> {
                    onNavigate(MainActivity::class.java, "sybeLia")
                }

                DeepLinkRoute.MOKAFA_EARN.path -> {
                    onNavigate(BelnefenLinkActivity::class.java, null)
                }

                DeepLinkRoute.MOKAFA_BURN.path -> {
                    onNavigate(MyWalletActivity::class.java, "mokafaBurn")
                }
            }
        }

    private fun routeHelpCenter(
        hasDismissedDialog: Boolean,
        onNavigate: (
            activity: Class<*>?,
            callback: String?
        ) -> Unit = { _, _ -> }
    ){
        // With the dialog not yet dismissed, the caller gets no activity and no callback.
        if (hasDismissedDialog) onNavigate(HelpCenterV3Activity::class.java, null)
        else onNavigate(null, null)
    }

    private fun routeSupportInbox(
        navigationModel: NavigationModel,
        onNavigate: (
            activity: Class<*>?,
            callback: String?
        ) -> Unit = { _, _ -> }
    ){
        // With no ticket param, the inbox list opens, and a non-blank ticket opens the detail,
        // though the id itself is not passed. "?ticket=" yields an empty string and ends with
        // null, null.
        val ticketId = navigationModel.uri?.getQueryParameter("ticket")
        when {
            ticketId == null -> {
                onNavigate(
                    HelpCenterV3Activity::class.java,
                    "helpCenterSupportInbox"
                )
            }

            ticketId.isNotBlank() -> {
                onNavigate(
                    HelpCenterV3Activity::class.java,
                    "helpCenterSupportInboxDetail"
                )
            }

            else -> {
                onNavigate(null, null)
            }
        }
    }
}
