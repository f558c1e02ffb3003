/*
 * Connects the delivery-service Compose view to the order-options sheet view. Content hands down
 * the tenants, proxy services and callbacks, and each tap returns through a private handler. Both
 * selection handlers first log the same home-screen tracking event. They then forward the choice
 * to the view, or turn on the SybeLia path when the choice is null.
 */
package me.com.bravono.v2.ui.dashboard

import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Ref
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.models.Area
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.tenants.limousine.data.Resource
import me.com.bravono.v2.ui.dashboard.composeViews.deliveryServiceComposeView

class DeliveryComposableContent(
    private val tenants: Resource<List<Tenant>>,
    private val tenantsRef: Ref.ObjectRef<ArrayList<Tenant>?>,
    private val proxyServices: List<Area.ProxyServiceModel>,
    private val view: OrderOptionsSheetHelperView,
    private val sybeLiaEnabled: Boolean?
) {
    @Composable
    fun Content() {
        // tenantsRef.element is read each time Content composes, so the view gets whatever list
        // the ref holds at that moment, which may be null.
        deliveryServiceComposeView(
            tenants = tenants,
            tenantsState = tenantsRef.element,
            proxyServices = proxyServices,
            onAreaSelected = ::onAreaSelected,
            getAreaName = view.getDeliveryViewModel::getTranslatedName,
            isAreaEnabled = ::isAreaEnabled,
            onTenantSelected = ::onTenantSelected
        )
    }

    private fun onTenantSelected(tenant: Tenant?) {
        EventTracker.trackEvent(
            eventMessage = CleverTapKeys.EventNames.CleverTapInstance,
            trackingEvent = TrackingEvent(
                event = "home_screen",
                key = "HomescreenService"
            )
        )
        // A null tenant selects the SybeLia option instead of being ignored, as onAreaSelected
        // also does.
        if (tenant != null) {
            view.handleTenantSelected(tenant)
        } else {
            view.handleSybeLiaEnabled(true)
        }
    }

    private fun onAreaSelected(area: Area.ProxyServiceModel?) {
        EventTracker.trackEvent(
            eventMessage = CleverTapKeys.EventNames.CleverTapInstance,
            trackingEvent = TrackingEvent(
                event = "home_screen",
                key = "HomescreenService"
            )
        )
        if (area != null) {
            view.handleProxyServiceClicked(area)
        } else {
            view.handleSybeLiaEnabled(true)
        }
    }

    /**
     * A null sybeLiaEnabled is passed on as false.
     */
    private fun isAreaEnabled(area: Area.ProxyServiceModel): Boolean {
        // The result is the inverse of the disabled check, so an area counts as enabled unless the
        // view model disables it for the view's current service variant.
        return !view.getDeliveryViewModel.isDisabledForVariant(
            area = area,
            serviceVariant = view.serviceVariant,
            useSybeLia = sybeLiaEnabled ?: false
        )
    }
}
