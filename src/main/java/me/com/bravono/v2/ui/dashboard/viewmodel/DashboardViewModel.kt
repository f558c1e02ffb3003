/*
 * Decides which proxy services the dashboard shows and in what order, builds the key used to
 * translate each service name, and exposes the tenant web-view contract. Service filtering depends
 * on a variant string, a caller flag and the remote-config switch read through isRcrcEnabled. All
 * TenantWebNavigator members, including scope and events, forward to one TenantApiHelperImp built
 * from the app component, so coroutine scope, event stream and session state live in that helper.
 * When the ViewModel is cleared, resetState ends the tenant session.
 */
package me.com.bravono.v2.ui.dashboard.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import app.di.AppComponent
import app.geo.paging.TenantHistoryItem
import kotlinx.coroutines.CoroutineScope
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.models.Area
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.tenants.limousine.data.AuthTokenPlacement
import me.com.bravono.tenants.limousine.data.TenantApiHelperImp
import me.com.bravono.tenants.limousine.data.TenantWebNavigator
import me.com.raltatia.repos.TranslationManager

class DashboardViewModel constructor(
    private val dataManager: AppComponent,
    private val translationManager: TranslationManager,
    val networkConnectionObserver: ConnectivityLiveData
) : ViewModel(), TenantWebNavigator {

    private val tenantApiHelper = TenantApiHelperImp(dataManager)
    override val scope: CoroutineScope
        get() = tenantApiHelper.scope
    override val events
        get() = tenantApiHelper.events

    fun orderServices(
        proxyServices: List<Area.ProxyService>,
        dynamicServiceVariant: String,
        shouldOrder: Boolean
    ): List<Area.ProxyService> {
        val isRcrc: (Area.ProxyService) -> Boolean = { isRcrcService(it) }
        // Only variant "C" with shouldOrder set drops services whose status is not exactly
        // "enabled". Other variants keep every service.
        val filteredByVariantServices =
            if (shouldOrder && dynamicServiceVariant == "C") {
                proxyServices.filter { it.dynamicServiceStatus == "enabled" }
            } else {
                proxyServices
            }
        val (rcrcServices, remainingServices) = filteredByVariantServices.partition(isRcrc)
        // With the switch on, rcrc services move to the front and each group keeps its order.
        // Example: [A scope "rcrcTaxi", B, C scope "RCRC_x"] gives [A, C, B]. With the switch off,
        // rcrc services are dropped and this gives [B].
        val orderedList = if (isRcrcEnabled()) {
            if (rcrcServices.isNotEmpty()) rcrcServices + remainingServices
            else filteredByVariantServices
        } else {
            remainingServices
        }
        return orderedList
    }

    fun isDisabledForVariant(
        model: Area.ProxyService,
        dynamicServiceVariant: String,
        shouldDisplay: Boolean
    ): Boolean {
        // True only when display is requested, the variant is exactly "B" and the status is
        // exactly "disabled". The comparisons are case-sensitive.
        return shouldDisplay && dynamicServiceVariant == "B" && model.dynamicServiceStatus == "disabled"
    }

    override fun onCleared() {
        super.onCleared()
        // Runs after super.onCleared(), so the tenant session is cleared through the helper.
        resetState()
    }

    private fun isRcrcService(service: Area.ProxyService): Boolean =
        service.scope?.startsWith("rcrc", ignoreCase = true) == true


    fun isRcrcEnabled(): Boolean =
        RemoteConfigProvider.getBoolean("is_rcrc_enabled")

    fun translateServiceName(model: Area.ProxyService): String =
        model.name?.run {
            when {
                contains(" ") -> replace(" ", "")
                else -> this
            }.let { translationManager.translate(it) }
        } ?: ""

    fun resetState() {
        // Public so callers can end the tenant session before the ViewModel is cleared.
        clearSession()
    }

    /************************Start Webview Contract Functionality*/
    override fun storeCredentials(
        countryCode: String,
        areaCode: String
    ) {
        // Like every contract method below, this passes its arguments to the helper unchanged.
        tenantApiHelper.storeCredentials(countryCode, areaCode)
    }

    override fun openWebView(
        context: Context,
        tenant: Tenant,
        tenantPath: String?,
        historyItem: TenantHistoryItem?,
        tenantId: String?
    ) {
        tenantApiHelper.openWebView(context, tenant, tenantPath, historyItem, tenantId)
    }

    override fun openBookmeHistoryWebview(
        context: Context,
        baseURL: String,
        historyItem: TenantHistoryItem?,
        tenantPath: String?,
        tenant: Tenant,
        tenantId: String?
    ) {
        tenantApiHelper.openBookmeHistoryWebview(context, baseURL, historyItem, tenantPath, tenant, tenantId)
    }


    override fun buildUrl(
        url: String,
        path: String?,
        token: String
    ): String = tenantApiHelper.buildUrl(url, path, token)


    override fun buildAuthUrl(
        url: String,
        path: String?,
        token: String,
        placement: AuthTokenPlacement
    ): String = tenantApiHelper.buildAuthUrl(url, path, token, placement)

    override fun handleIntegrationType(
        context: Context,
        tenant: Tenant,
        tenantPath: String?
    ) = tenantApiHelper.handleIntegrationType(context, tenant, tenantPath)

    override suspend fun fetchTenantAuth(
        initialDelay: Int,
        tid: String,
        maxRetries: Int?
    ) = tenantApiHelper.fetchTenantAuth(initialDelay, tid, maxRetries)


    override fun clearSession() = tenantApiHelper.clearSession()
}
