/*
 * Renders the subscription tile from the dashboard state, a given subscription and an enabled
 * flag. A tap first records a tracking event and then opens an activity. It opens the subscription
 * purchase screen or the manage-subscription screen, depending on the stored customer's package
 * and status. The dashboard state is read inside invoke, so a change to it recomposes the tile.
 */
package me.com.bravono.v2.ui.dashboard

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import me.com.bravono.infrastructure.network.response.config.Subscription
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.models.Customer
import me.com.bravono.v2.ui.dashboard.composeViews.subscriptionTileV2View
import me.com.bravono.v2.ui.ride.utils.DashboardState
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionActivity
import me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.ManageSubscriptionActivity

internal class SubscriptionBannerContent(
    private val dashboardState: State<DashboardState>,
    private val subscription: Subscription,
    private val isEnabled: Boolean,
    private val view: OrderOptionsSheetHelperView
) : @Composable () -> Unit {

    private fun openSubscriptionScreen(view: OrderOptionsSheetHelperView) {
        val event =
            TrackingEvent("home_screen", "SubscriptionBanner")
        // The event is tracked before the intent is built, so every tap is recorded whichever
        // screen opens.
        EventTracker.trackEvent(
            CleverTapKeys.EventNames.subscriptionBannerClicked(),
            event
        )
        // The customer is read at tap time, so the choice reflects the stored customer at that
        // moment, not at composition.
        val customer: Customer = CustomerRepositoryImpl.getInstance().get()
        // Only a customer with a package that has not expired can manage it.
        val intent: Intent = when {
            // Both a null and an empty package ID count as having no package.
            customer.packageID.isNullOrEmpty() -> {
                Intent(view.activity, SubscriptionActivity::class.java)
            }

            // This is an exact, case-sensitive match. Any other status, including null, falls
            // through to the manage screen when a package ID exists.
            customer.subscriptionStatus == "expired" -> {
                Intent(view.activity, SubscriptionActivity::class.java)
            }

            else -> {
                Intent(view.activity, ManageSubscriptionActivity::class.java)
            }
        }
        view.activity.startActivity(intent)
    }

    @Composable
    override fun invoke() {
        subscriptionTileV2View(
            state = dashboardState.value,
            subscription = subscription,
            isSubscriptionEnabled = isEnabled,
            onSubscriptionBannerClicked = { openSubscriptionScreen(view) },
        )
    }
}
