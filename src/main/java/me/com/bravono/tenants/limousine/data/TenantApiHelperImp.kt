/*
 * Resolves partner tenants and opens their booking pages in web-view activities. A caller first
 * loads the tenant list through storeCredentials or fetchTenantServices, which publishes progress
 * on events. openWebView or handleIntegrationType then fetches a per-tenant auth token and uses
 * the tenant's integration type to pick LimousineActivity or BookMeActivity.
 * openBookmeHistoryWebview does the same for a history entry and can reuse a given payload instead
 * of fetching a token. Every network call runs in one Main-dispatched scope, and the shared
 * loadingState flag is raised while a page is being prepared.
 */
package me.com.bravono.tenants.limousine.data

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import app.booking2.TenantAuthResponse
import app.di.AppComponent
import app.geo.paging.TenantHistoryItem
import app.startup.AppState
import com.google.gson.Gson
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.tenants.bookme.BookMeActivity
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.tenants.common.data.model.TenantPaymentMethod
import me.com.bravono.tenants.ui.LimousineActivity
import me.com.bravono.utils.LanguageUtils
import retrofit2.Response

class TenantApiHelperImp(private val dataManager: AppComponent) : TenantWebNavigator {



    /**
     * Starts at Idle and is set to Success or Error by fetchTenantServices; no separate loading
     * value is written here.
     */
    private val tenantServicesState = MutableStateFlow<Result2<List<Tenant>>>(Result2.Idle)
    override val events: StateFlow<Result2<List<Tenant>>> = tenantServicesState

    /**
     * Holding the SupervisorJob lets clearSession cancel every coroutine in scope, and one failed
     * child does not cancel its siblings. Once it is cancelled, later launches in scope never run.
     */
    val job: CompletableJob = SupervisorJob()
    /**
     * Dispatchers.Main keeps startActivity, Toast and the StateFlow writes on the main thread.
     */
    override val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * This is a companion object, so every instance shares one loading flag.
     */
    companion object {
        val loadingState = MutableStateFlow(false)
    }


    /**
     * Opens BookMe for a past booking. It never checks the integration type and always marks the
     * intent FROM_HISTORY.
     */
    override fun openBookmeHistoryWebview(context: Context, baseURL: String, tenantHistoryItem: TenantHistoryItem?,payload:String?,tenant: Tenant,bookingId:String?) {

        val lang = if (LanguageUtils.isArabicLocale()) "ar" else "en"
        scope.launch {


            loadingState.value = true
            // With a blank bookingId, a token is fetched. If the call throws, or the body or token
            // is null, it falls back to payload and then to an empty string.
            val token = if (bookingId.isNullOrBlank()) {
                // Falls back to tenant id 0 when tenantId is null
                runCatching {
                    fetchTenantAuth(
                        tenantId = tenant.id ?: 0,
                        nameEn = tenant.nameEn.toString(),
                        bookingId = tenant.version
                    )
                }.getOrNull()?.let { it.body()?.token }
                    ?: payload
                    ?: ""
            } else {
                // With a bookingId, no auth call is made and the given payload is used as is.
                payload ?: ""
            }

            // Build URI with all parameters
            val loaderUrl = buildLoaderUrl(tenant,token,lang)

            // Build intent
            val intent = Intent(context, BookMeActivity::class.java).apply {
                putExtra("me.com.bravono.extra.URL", loaderUrl)
                // A null payment list becomes an empty ArrayList, so the extra is never null.
                putParcelableArrayListExtra("me.com.bravono.extra.PAYMENT_METHODS", ArrayList(tenant.paymentMethods ?: emptyList()))
                putExtra("me.com.bravono.extra.FROM_HISTORY", true)
                putExtra("me.com.bravono.extra.TENANT", tenant)

                // History JSON, or null if serialization failed
                putExtra("me.com.bravono.extra.TENANT_HISTORY", runCatching { Gson().toJson(tenantHistoryItem) }.getOrNull())

                // NEW_TASK lets startActivity work when context is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // The flag is cleared before the activity starts, on every path, because token
            // failures fall back to payload instead of returning early.
            loadingState.value = false
            context.startActivity(intent)

        }

    }

    /** The tenant list is fetched for the given country and area. */
    override fun storeCredentials(userName: String, tenantName: String) {
        // userName is passed as the country code and tenantName as the area code.
        fetchTenantServices(userName, tenantName)
    }

    fun fetchTenantServices(countryCode: String, areaCode: String) {

        scope.launch {


            // Writing Idle when the flow is already Idle emits nothing, because StateFlow drops
            // equal values.
            tenantServicesState.value = Result2.Idle

            // The runCatching wrapper turns thrown network or parsing errors into an Error state
            // instead of cancelling the coroutine.
            runCatching {
                dataManager.getTenantService().getTenants(
                    authorization = (AppPreferences.getAuthToken() ?: "").toBearerHeader(),
                    appVersion = "21.26.3",
                    osType = "android",
                    countryCode = countryCode,
                    areaCode = areaCode
                )
            }.onSuccess { response ->
                if (response.isSuccessful && response.body() != null) {
                    val tenants = response.body()!!
                    tenantServicesState.value =  Result2.Success(tenants)

                    // AreaManager receives the same list only on success, so a failed fetch leaves
                    // its previous tenants in place.
                    AreaManager.getInstance().setTenants(tenants)
                } else {
                    // The message holds the HTTP code and status text, for example "error: 401
                    // Unauthorized".
                    tenantServicesState.value =    Result2.Error(
                        "error: ${response.code()} ${response.message()}"
                    )


                }
            }.onFailure { e ->
                tenantServicesState.value =   Result2.Error("exception: ${e.localizedMessage}")


            }
        }
    }

    override fun openWebView(
        context: Context,
        tenant: Tenant,
        bookingId: String?,
        tenantHistoryItem: TenantHistoryItem?,
        queryParameters:String?
    ) {

        // A tenant without an id does nothing: the loading flag is not raised and no request is
        // made.
        tenant.id?.let { tenantId ->
            loadingState.value = true
            scope.launch {


                runCatching {

                    fetchTenantAuth(
                        tenantId = tenantId,
                        nameEn = tenant.nameEn.toString(),
                        bookingId = tenant.version
                    )
                }.onSuccess { response ->
                    response.body()?.token?.let { token ->
                        val paymentMethods = tenant.paymentMethods
                        // The type is parsed again here, so a direct call also opens nothing for
                        // API, SDK or UNKNOWN tenants.
                        val type = IntegrationType.parse(tenant.integrationType)


                        // Validate integration type
                        if (type == IntegrationType.WEB) {

                            val intent = buildLimousineIntent(
                                context = context,
                                tenant = tenant,
                                token = token,
                                paymentMethods = paymentMethods ?: emptyList(),
                                bookingId = bookingId,
                                tenantHistoryItem = tenantHistoryItem,
                                queryParameters=queryParameters
                            ).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            context.startActivity(intent)

                        }

                        if (type == IntegrationType.WEB_JS) {
                            val intent = buildBookmeIntent(
                                context = context,
                                tenant = tenant,
                                token = token,
                                paymentMethods = paymentMethods ?: emptyList()
                            ).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            context.startActivity(intent)
                        }
                        loadingState.value = false
                    }
                }.onFailure { e ->
                    Toast.makeText(context, "Exception: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
                }
                // This runs after success and failure alike, so the flag is always cleared once
                // the request finishes.
                loadingState.value = false
            }

        }

    }

    override fun buildAuthUrl(url: String, tokenKey: String?, token: String, placement: AuthTokenPlacement): String {

        // With HEADER placement the URL comes back unchanged, and the token travels only in the
        // header bundle built in buildLimousineIntent.
        return if (placement == AuthTokenPlacement.QUERY_PARAM || placement == AuthTokenPlacement.BOTH) {
            // Add token to URL only if needed

            buildUrl(
                url = url,
                tokenKey = tokenKey,
                token = token
            )
        } else {
            url
        }

    }

    override fun handleIntegrationType(
        context: Context,
        tenant: Tenant,
        bookingId: String?
    ) {
        // Both web types call openWebView, which picks the activity itself. The remaining types
        // have no action.
        when (IntegrationType.parse(tenant.integrationType)) {


            IntegrationType.WEB_JS -> {
                openWebView(context, tenant, queryParameters = bookingId)
            }

            IntegrationType.WEB -> {
                openWebView(context, tenant, queryParameters = bookingId)
            }

            IntegrationType.API -> {

            }

            IntegrationType.SDK -> {

            }
            IntegrationType.UNKNOWN -> {

            }

        }
    }


    /**
     * Fetches tenant authentication details from the API.
     *
     * @param tenantId The unique identifier of the tenant
     * @return Response containing authentication details
     */
    override suspend fun fetchTenantAuth(
        tenantId: Int,
        nameEn:String,
        bookingId: Int?
    ): Response<TenantAuthResponse> {

        // An exact, case-sensitive match on the English name selects the branch that sends no
        // version argument.
        val isYello = nameEn == "Yello"

        if (isYello) {
            // bookingId is left to the service's default value for this tenant
            return dataManager.getTenantService().getTenantAuthDetails(
                serviceId = tenantId,
                lang = if (LanguageUtils.isArabicLocale()) "ar" else "en",
                authorization = (AppPreferences.getAuthToken() ?: "").toBearerHeader(),
                osType = "android",
                deviceToken = AppPreferences.getRegistrationId(),
                imei = AppState.deviceUniqueId,
                email = CustomerRepositoryImpl.getInstance().getCustomer().email,
                name =  CustomerRepositoryImpl.getInstance().getCustomer().name,
            )
        }

        // For every other tenant, the tenant's version is sent as version. Both branches read the
        // stored token, treating a missing one as an empty string, and the current customer's
        // email and name.
        return dataManager.getTenantService().getTenantAuthDetails(
            serviceId = tenantId,
            lang = if (LanguageUtils.isArabicLocale()) "ar" else "en",
            authorization = (AppPreferences.getAuthToken() ?: "").toBearerHeader(),
            osType = "android",
            version = bookingId,
            deviceToken = AppPreferences.getRegistrationId(),
            imei = AppState.deviceUniqueId,
            email = CustomerRepositoryImpl.getInstance().getCustomer().email,
            name =  CustomerRepositoryImpl.getInstance().getCustomer().name,
        )
    }



    /**
     * The token is appended only when tokenKey is non-null and non-empty. For example, key "t" and
     * token "abc" on a URL without a query give "...?t=abc". Otherwise the url is returned as
     * given.
     */
    override fun buildUrl(url: String, tokenKey: String?, token: String): String =
        tokenKey?.takeIf { it.isNotEmpty() }
            ?.let { Uri.parse(url).buildUpon().appendQueryParameter(it, token).build().toString() }
            ?: url

    override fun clearSession() {
        // Call this last. Any later openWebView or fetch on this instance launches into a
        // cancelled job and does nothing.
        job.cancel() // Cancels all coroutines started in scope
    }

    fun appendTokenParams(
        baseUrl: String?,
        lang: String,
        token: String,
        authTokenPlacement: AuthTokenPlacement,
        loaderUrl: String? = null,

        ): String? {

        // Adds loader_url, locale, payload and version=2, in that order, for QUERY_PARAM or BOTH.
        // Otherwise baseUrl is returned untouched and may be null.
        if(authTokenPlacement == AuthTokenPlacement.QUERY_PARAM || authTokenPlacement == AuthTokenPlacement.BOTH) {
            return Uri.parse(baseUrl)
                .buildUpon()
                .appendQueryParameter("loader_url", loaderUrl)
                .appendQueryParameter("locale",lang)
                .appendQueryParameter("payload", token)
                .appendQueryParameter("version", "2")
                .build()
                .toString()

        }

        else {
            return baseUrl
        }
    }


    /**
     * Builds the BookMe intent for WEB_JS tenants. Unlike the limousine intent, it carries no
     * location, manage-order or auth-header extras.
     */
    fun buildBookmeIntent(
        context: Context,
        tenant: Tenant,
        token: String,
        paymentMethods: List<TenantPaymentMethod>,

        ): Intent  {

        return Intent(context, BookMeActivity::class.java).apply {
            val lang = if (LanguageUtils.isArabicLocale()) "ar" else "en"
            val url= appendTokenParams(
                baseUrl = tenant.webBaseUrl,
                token = token,
                authTokenPlacement = AuthTokenPlacement.parse(tenant.authTokenPlacement),
                lang = lang,
                loaderUrl = tenant.localizedIconUrl
            )

            putExtra("me.com.bravono.extra.URL", url)
            putExtra("me.com.bravono.extra.TITLE", tenant.nameEn)
            putExtra("me.com.bravono.extra.TENANT", tenant)
            putExtra("me.com.bravono.extra.FROM_HISTORY", false)
            putParcelableArrayListExtra("me.com.bravono.extra.PAYMENT_METHODS", ArrayList(paymentMethods))

        }

    }



    fun buildLimousineIntent(
        context: Context,
        tenant: Tenant,
        token: String,
        paymentMethods: List<TenantPaymentMethod>,
        bookingId: String?,
        tenantHistoryItem: TenantHistoryItem? = null,
        queryParameters: String? = null

        ): Intent {

        return Intent(context, LimousineActivity::class.java).apply {


            val lang = if (LanguageUtils.isArabicLocale()) "ar" else "en"
            // The language becomes a path segment, for example "/en".
            val baseUrl = "${tenant.webBaseUrl}/" +lang
            val placement = AuthTokenPlacement.parse(tenant.authTokenPlacement)
            val rawUrl = tenant.manageOrderWebUrl ?: ""
            // Every "{lang}" in the template is replaced. A null template becomes an empty string
            // before the token is added.
            val manageOrderUrl = replaceLangPlaceholder(rawUrl, lang)


            // The token, if placed in the query, is added before lng and lat, so it appears first
            // in the query string.
            val url= buildAuthUrl(baseUrl,  tenant.authTokenKey, token,placement)




            // Current location as query parameters
            val (longitude, latitude) = LocationTrackingService.pickValidLatLng().let {
                // The pair is built as longitude first, so the destructuring order must match.
                it.longitude.toString() to it.latitude.toString()
            }

            // Build URL with query parameters
            val uri = Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("lng", longitude)
                .appendQueryParameter("lat", latitude)
                .build()


            val finalUrl =  uri.toString()

            // Append the extra query parameters, if any
            if (!queryParameters.isNullOrBlank()) {
                // queryParameters is appended raw and not encoded. For example,
                // "...?lng=1.0&lat=2.0" plus "bookingId=7" becomes "...&bookingId=7".
                val modifiedUrl = if (finalUrl.contains("?")) {
                    "$finalUrl&$queryParameters"
                } else {
                    "$finalUrl?$queryParameters"
                }
                putExtra("me.com.bravono.extra.URL", modifiedUrl)
            } else {
                putExtra("me.com.bravono.extra.URL", finalUrl)
            }

            putExtra("me.com.bravono.extra.TITLE", tenant.nameEn)
            putExtra("me.com.bravono.extra.INTERCEPT_URL", tenant.paymentTriggerUrl)
            putExtra("me.com.bravono.extra.BOOKING_CATEGORY", tenant.category)
            // The manage-order URL gets the same token placement as the main URL.
            putExtra("me.com.bravono.extra.MANAGE_ORDER_URL", buildAuthUrl(manageOrderUrl,  tenant.authTokenKey, token,placement))
            putExtra("me.com.bravono.extra.MANAGE_ORDER_BOOKING_ID", bookingId)

            // If serialization throws, the extra is left out and the intent is still returned.
            runCatching {
                val gson = Gson()
                val historyJson = gson.toJson(tenantHistoryItem)
                // Only put in extras if parsing succeeded
                putExtra("me.com.bravono.extra.TENANT", historyJson)
            }

            putParcelableArrayListExtra("me.com.bravono.extra.PAYMENT_METHODS", ArrayList(paymentMethods))

            // Auth header if needed
            when (placement) {
                // BOTH puts the token in the query and in this bundle, which maps authTokenKey to
                // the token.
                AuthTokenPlacement.HEADER,
                AuthTokenPlacement.BOTH -> {
                    val bundle = Bundle().apply {
                        putString(tenant.authTokenKey, token)
                    }
                    putExtra(" EXTRA_AUTH_HEADER", bundle)
                }
                else -> { /* no-op */ }
            }
        }


    }


    private fun replaceLangPlaceholder(templateUrl: String, locale: String): String {
        return templateUrl.replace("{lang}", locale)
    }


    /**
     * Unlike appendTokenParams, this always adds payload, whatever the tenant's token placement.
     * The keys are added in the order payload, loader_url, version, locale.
     */
    private fun buildLoaderUrl(
        tenant: Tenant,
        token: String,
        lang: String
    ): String {
        return Uri.parse(tenant.webBaseUrl)
            .buildUpon()
            .appendQueryParameter("payload", token)
            .appendQueryParameter("loader_url", tenant.localizedIconUrl)
            .appendQueryParameter("version", "2")
            .appendQueryParameter("locale", lang)
            .build()
            .toString()

    }


}
