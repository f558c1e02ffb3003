/*
 * Lists every dashboard event; being sealed, a when over DashboardEvent can cover all cases
 * without an else branch.
 */
package app.dashboard.navigation

import me.com.bravono.infrastructure.network.response.config.FeatureBanner
import me.com.bravono.models.Area
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.v2.common.model.AddressV2

sealed interface DashboardEvent {
    data object NavigateNotification : DashboardEvent

    data object WhereToClicked : DashboardEvent

    data object ToggleSideMenu : DashboardEvent

    /**
     * One event type carries both states through the show flag, instead of separate show and hide
     * events.
     */
    data class ShowLocationBottomSheet(val show: Boolean) : DashboardEvent

    data object NavigateToRides : DashboardEvent

    data object SubscriptionClicked : DashboardEvent

    data class PromotionBannerClicked(val promotionBanner: Area.BannerModel) : DashboardEvent

    data class FeatureBannerClicked(val featureBanner: FeatureBanner) : DashboardEvent

    data object ChooseFavoriteAddress : DashboardEvent

    data object SkipDestination : DashboardEvent

    /**
     * chatId may be null, so handlers must cope with a click that carries no id.
     */
    data class RecentChatClicked(val chatId: String?) : DashboardEvent
    /**
     * Service clicks are split by payload type: Area.ProxyService here, Tenant in the next event.
     */
    data class ZalneviaServiceClicked(val model: Area.ProxyService) : DashboardEvent
    data class TenantServiceClicked(val model: Tenant) : DashboardEvent

    /**
     * The flag travels with the address, so one event type covers both values of
     * saveFromDashboard.
     */
    data class AddFavoriteAddress(val address: AddressV2, val saveFromDashboard: Boolean) :
        DashboardEvent


    data class AddressSelected(val address: AddressV2) : DashboardEvent
}
