package me.com.bravono.tenants.limousine.data

import android.content.Context
import app.booking2.TenantAuthResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import me.com.bravono.tenants.common.data.model.Tenant
import app.geo.paging.TenantHistoryItem
import retrofit2.Response

/**
 * Abstraction for tenant web navigation and URL building.
 */
interface TenantWebNavigator {
   /**
    * Handle navigation based on the [tenant] integration type and resolved [url].
    */
   fun handleIntegrationType(
      context: Context,
      tenant: Tenant,
      url: String? = null,
   )

   /**
    * Build a final URL from a [baseUrl], optional [path], and [query].
    */
   fun buildUrl(
      baseUrl: String,
      path: String?,
      query: String,
   ): String

   /**
    * Apply [authToken] to [url] according to [placement].
    */
   fun buildAuthUrl(
      url: String,
      authToken: String?,
      deviceToken: String,
      placement: AuthTokenPlacement,
   ): String

   /**
    * Open WebView using provided parameters.
    */
   fun openWebView(
      context: Context,
      tenant: Tenant,
      url: String? = null,
      booking: TenantHistoryItem? = null,
      webViewToken: String? = null,
   )

   /**
    * Open BookMe history in a WebView.
    */
   fun openBookmeHistoryWebview(
      context: Context,
      authToken: String,
      booking: TenantHistoryItem? = null,
      webViewToken: String? = null,
      tenant: Tenant,
      url: String? = null,
   )

   /**
    * Persist credentials.
    */
   fun storeCredentials(
      userName: String,
      tenantName: String,
   )

   /**
    * Clear the stored session.
    */
   fun clearSession()

   /**
    * The star projection hides the element type from callers, so reading elements needs a cast or
    * type check.
    */
   val events: StateFlow<*>

   val scope: CoroutineScope

   /**
    * Unlike the other members this suspends and must be called from a coroutine. The raw Response
    * is returned, so callers check status and body themselves.
    */
   suspend fun fetchTenantAuth(serviceId: Int, nonce: String, version: Int?): Response<TenantAuthResponse>
}
