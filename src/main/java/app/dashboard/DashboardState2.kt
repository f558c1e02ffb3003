package app.dashboard

import app.velverel.RideData
import me.com.bravono.infrastructure.network.response.config.FeatureBanner
import me.com.bravono.models.Area
import me.com.bravono.models.Customer
import me.com.bravono.models.LocationSetting
import me.com.bravono.models.RecentChat
import me.com.bravono.models.Ride
import me.com.bravono.models.TaxiPosition2
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.v2.common.model.AddressV2

/**
 * Every field has a default, so DashboardState2() is an empty dashboard: empty lists, no area,
 * ride or customer, and banners off.
 */
data class DashboardState2(
    var locationSetting: LocationSetting = LocationSetting(),
    var zalneviaServices: List<Area.ProxyService> = emptyList(),
    var tenantServices: List<Tenant> = emptyList(),
    var area: Area? = null,
    var ride: Ride? = null,
    var customer: Customer? = null,
    var addressList: List<AddressV2> = emptyList(),
    var promotionBannerList: List<Area.BannerModel> = emptyList(),
    var featureBannerList: List<FeatureBanner> = emptyList(),
    var searchPhrases: List<String> = emptyList(),
    var chatDashboard: RecentChat? = null,
    var isSubscriptionBannerEnabled: Boolean = false,
    var isMoreThanOneRides: Boolean = false,
    var isNetworkConnected: Boolean = true,
    var driverTaxiPosition: TaxiPosition2? = null,
    var rideDetails: RideData? = null,
    var isLoading: Boolean = false
)
