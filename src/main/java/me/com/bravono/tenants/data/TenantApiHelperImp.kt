/*
 * Loads tenant lists and opens a tenant's web page in TenantActivity. fetchTenantServices
 * publishes loading, success or error into the tenants flow. openTenant routes web tenants to
 * openWebView, which fetches tenant details for a token and then starts the intent from
 * buildTenantIntent. That builder adds language, token, location and extras. All coroutines run on
 * one Main-dispatcher scope that cancel stops.
 */
package me.com.bravono.tenants.data

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import com.google.gson.Gson

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.tenants.data.model.Tenant
import me.com.bravono.tenants.data.model.TenantPaymentMethod
import me.com.bravono.tenants.ui.TenantActivity
import me.com.bravono.utils.LocaleUtils

import retrofit2.Response

import sc.TenantDetails

import tc.ReceiptDetails

class TenantApiHelperImp(private val tenantService: TenantService) : TenantApiHelper {
    companion object {
        /**
         * Held in the companion, so every instance shares one loading flag; openWebView sets it
         * true before the details call.
         */
        private val loadingState = MutableStateFlow(false)
        fun getLoadingState(): MutableStateFlow<Boolean> = loadingState
    }

    /**
     * Starts as Loading before any fetch; fetchTenantServices replaces it with Success or Error.
     */
    private val mutableTenants = MutableStateFlow<Resource<List<Tenant>>>(Resource.Loading)
    override val tenants: StateFlow<Resource<List<Tenant>>> = mutableTenants

    override fun openTenant(context: Context, tenant: Tenant, paymentIntegrationType: String?) {
        // Only WEB opens a page; API, SDK and any null or unrecognized type do nothing.
        // paymentIntegrationType is passed on as raw query text.
        when (IntegrationType.parse(tenant.integrationType)) {
            IntegrationType.WEB ->
                openWebView(
                    context = context,
                    tenant = tenant,
                    queryParameters = paymentIntegrationType,
                )
            IntegrationType.API,
            IntegrationType.SDK,
            IntegrationType.UNKNOWN,
            -> {
                // Only web integrations are opened.
            }
        }
    }

    override suspend fun fetchTenantDetails(tenantId: Int): Response<TenantDetails> =
        tenantService.getTenantDetails(tenantId)

    private val job = SupervisorJob()
    /**
     * The Main dispatcher lets launched work start activities and show toasts; the SupervisorJob
     * keeps one failed child from cancelling the others.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    override fun fetchTenantServices(countryCode: String, areaCode: String) {
        scope.launch {
            // Reset to Loading on each call so collectors see the new request in progress,
            // replacing any earlier result.
            mutableTenants.value = Resource.Loading
            runCatching {
                tenantService.getTenantServices(countryCode = countryCode, areaCode = areaCode)
            }.onSuccess { response ->
                val tenants = response.body()
                // A successful response with a null body is still reported as an error.
                if (response.isSuccessful && tenants != null) {
                    mutableTenants.value = Resource.Success(tenants)
                    AreaManager.getInstance().setTenants(tenants)
                } else {
                    // Example: a 404 with message Not Found yields "Error: 404 Not Found".
                    mutableTenants.value = Resource.Error("Error: ${response.code()} ${response.message()}")
                }
            }.onFailure { e ->
                mutableTenants.value = Resource.Error("Exception: ${e.localizedMessage}")
            }
        }
    }

    private fun applyLanguage(
        url: String,
        languageShort: String,
    ): String {
        return url.replace("{lang}", languageShort)
    }

    override fun appendQueryToken(
        url: String,
        key: String?,
        token: String,
    ): String {
        // A null or empty key leaves the URL unchanged, so no token is added.
        if (key.isNullOrEmpty()) return url
        val sep = if (url.contains("?")) "&" else "?"
        return "$url$sep$key=$token"
    }

    override fun appendAuthToken(
        url: String,
        key: String?,
        token: String,
        placement: AuthTokenPlacement,
    ): String {
        return when (placement) {
            // BOTH adds the query parameter here; the header half is added by buildTenantIntent as
            // an intent extra.
            AuthTokenPlacement.QUERY_PARAM, AuthTokenPlacement.BOTH -> appendQueryToken(url, key, token)
            AuthTokenPlacement.HEADER, AuthTokenPlacement.NONE -> url
        }
    }

    override fun openWebView(context: Context, tenant: Tenant, bookingId: String?, tenantHistoryItem: ReceiptDetails?, queryParameters: String?) {
        // Raised before launching so the UI can show progress during the details request.
        loadingState.value = true
        scope.launch {
            runCatching {
                fetchTenantDetails(tenant.tenantId)
            }.onSuccess { response ->
                val token = response.body()?.token
                // Without a token no activity is started and no message is shown.
                if (token != null) {
                    val intent = buildTenantIntent(
                        context = context,
                        tenant = tenant,
                        token = token,
                        paymentMethods = tenant.paymentMethods,
                        bookingId = bookingId,
                        tenantHistoryItem = tenantHistoryItem,
                        queryParameters = queryParameters,
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                    loadingState.value = false
                }
            }.onFailure { e ->
                Toast.makeText(context, "Exception: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
            }
            // Runs after both branches, clearing the flag when the token was null or the call
            // threw.
            loadingState.value = false
        }
    }

    fun buildTenantIntent(
        context: Context,
        tenant: Tenant,
        token: String,
        paymentMethods: List<TenantPaymentMethod>,
        bookingId: String?,
        tenantHistoryItem: ReceiptDetails? = null,
        queryParameters: String? = null,
    ): Intent {
        val intent = Intent(context, TenantActivity::class.java)
        val langShort = if (LocaleUtils.isArabic()) "ar" else "en"
        val baseUrl = "${tenant.webBaseUrl}/$langShort"

        val placement = AuthTokenPlacement.parse(tenant.authTokenPlacement)
        // The manage-order URL gets the same language and token placement as the main URL.
        val manageOrderUrl = applyLanguage(tenant.manageOrderWebUrl, langShort)

        val finalUrl = appendAuthToken(baseUrl, tenant.authTokenKey, token, placement)
        val location = LocationTrackingService.getCurrentLocation()
        val locLng = location.longitude.toString()
        val locLat = location.latitude.toString()
        val urlWithLocation = Uri
            .parse(finalUrl)
            .buildUpon()
            .appendQueryParameter("lng", locLng)
            .appendQueryParameter("lat", locLat)
            .build()
            .toString()
        // Extra query text is appended verbatim, without encoding, after & or ?.
        if (queryParameters.isNullOrBlank()) {
            intent.putExtra("me.com.bravono.extra.URL", urlWithLocation)
        } else {
            val sep = if (urlWithLocation.contains("?")) "&" else "?"
            intent.putExtra("me.com.bravono.extra.URL", urlWithLocation + sep + queryParameters)
        }
        intent.putExtra("me.com.bravono.extra.TITLE", tenant.nameEn)
        intent.putExtra("me.com.bravono.extra.INTERCEPT_URL", tenant.paymentTriggerUrl)
        intent.putExtra("me.com.bravono.extra.BOOKING_CATEGORY", tenant.category)
        intent.putExtra(
            "me.com.bravono.extra.MANAGE_ORDER_URL",
            appendAuthToken(manageOrderUrl, tenant.authTokenKey, token, placement),
        )
        intent.putExtra("me.com.bravono.extra.MANAGE_ORDER_BOOKING_ID", bookingId)
        runCatching {
            // Serialization failures are swallowed, so the intent is still returned, without this
            // extra in that case.
            intent.putExtra("me.com.bravono.extra.TENANT", Gson().toJson(tenantHistoryItem))
        }
        intent.putParcelableArrayListExtra("me.com.bravono.extra.PAYMENT_METHODS", ArrayList(paymentMethods))
        // Header placements put the token in a Bundle keyed by authTokenKey under
        // EXTRA_AUTH_HEADER.
        if (placement == AuthTokenPlacement.HEADER || placement == AuthTokenPlacement.BOTH) {
            val headerBundle = Bundle()
            headerBundle.putString(tenant.authTokenKey, token)
            intent.putExtra("EXTRA_AUTH_HEADER", headerBundle)
        }
        return intent
    }

    override fun getJob(): CompletableJob = job

    fun getScope(): CoroutineScope = scope

    /**
     * Cancelling the shared job stops running launches, and later launches on this scope do not
     * run.
     */
    override fun cancel() {
        getJob().cancel()
    }
}
