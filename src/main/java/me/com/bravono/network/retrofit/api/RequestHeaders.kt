/*
 * Builds the HTTP header maps for outgoing requests from the app's current state, which is read
 * again on every call, so no header value is cached. Each private builder returns a new HashMap.
 * Builders fed by a nullable source return an empty map when that source is null, so their keys
 * are left out instead of being sent blank. The public builders merge these maps into
 * insertion-ordered maps with putAll, so a later group overwrites an earlier group that uses the
 * same key. getCommonHeaders is the base set, and the customer, logged-in, authorized and refresh
 * variants add token headers to it.
 */
package me.com.bravono.network.retrofit.api

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.tracking.appsflyer.AppsFlyerTracker
import me.com.bravono.utils.UuidProvider
import app.startup.AppState
import java.util.Locale

/**
 * Builds all outbound HTTP headers for the application's Retrofit calls.
 *
 * Headers are organised into orthogonal concerns — location, device, authentication,
 * and diagnostics — and composed into a single map via [getCommonHeaders].
 */
object RequestHeaders {

    // Header key constants

    object HeaderNames {
        /**
         * Header key names shared by the builders below; of these, Authorization is set only by
         * getAuthorizedHeaders.
         */
        const val HEADER_AUTHORIZATION    = "Authorization"
        const val HEADER_AUTH_TOKEN       = "AUTH-TOKEN"
        const val HEADER_REFRESH_TOKEN    = "REFRESH-TOKEN"
        const val HEADER_ET               = "X-ET"
        const val HEADER_SESSION_ID       = "ZALNEVIA-SESSION-ID"
        const val HEADER_TRACE_ID         = "TRACE-ID"
        const val HEADER_LOCATION         = "X-LOCATION"
        const val HEADER_GEOHASH          = "X-GEOHASH"
        const val HEADER_LAT              = "X-LAT"
        const val HEADER_LNG              = "X-LNG"
        const val HEADER_BEARING          = "X-BEARING"
        const val HEADER_TIMESTAMP        = "X-TIMESTAMP"
        const val HEADER_ACCURACY         = "X-ACCURACY"
        const val HEADER_AREA             = "X-AREA"
        const val HEADER_PLMN             = "X-PLMN"
        const val HEADER_CAMPAIGN         = "X-CAMPAIGN"
        const val HEADER_MODEL            = "X-MODEL"
        const val HEADER_IMEI             = "X-IMEI"
        const val HEADER_VENDOR           = "X-VENDOR"
        const val HEADER_OS               = "X-OS"
        const val HEADER_LANG             = "X-LANG"
        const val HEADER_USER_AGENT       = "User-Agent"
        const val HEADER_CONTENT_TYPE     = "Content-Type"
        const val HEADER_APPSFLYER_ID     = "X-APPSFLYER-ID"
        /**
         * HTTP header names are case-insensitive, so the lowercase spelling makes no difference to
         * matching on the wire.
         */
        const val HEADER_INSTANCE_ID      = "x-app-instance-id"
    }

    // Per-concern header builders

    private fun locationHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        val location = LocationTrackingService.lastLocation

        // A missing or stale fix gives an empty map, so every key in this block is omitted,
        // Content-Type included, because Content-Type is set only here.
        if (location != null && LocationTrackingService.isFresh(location)) {
            headers[HeaderNames.HEADER_CONTENT_TYPE] = "application/json"
            // Double.toString keeps full precision here, while the combined X-LOCATION value below
            // is rounded.
            headers[HeaderNames.HEADER_LAT]          = location.latitude.toString()
            headers[HeaderNames.HEADER_LNG]          = location.longitude.toString()
            // Locale.US forces a dot as the decimal separator, so a comma-decimal device locale
            // cannot collide with the comma between the two values; for example, 52.5200066 and
            // 13.404954 become "52.520007,13.404954".
            headers[HeaderNames.HEADER_LOCATION]     = String.format(Locale.US, "%.6f,%.6f", location.latitude, location.longitude)
            headers[HeaderNames.HEADER_BEARING]      = location.bearing.toString()
            headers[HeaderNames.HEADER_TIMESTAMP]    = location.time.toString()
            headers[HeaderNames.HEADER_ACCURACY]     = location.accuracy.toString()
            headers[HeaderNames.HEADER_GEOHASH]      = com.github.davidmoten.geo.GeoHash.encodeHash(location.latitude, location.longitude)
        }
        return headers
    }

    private fun deviceHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        // Device headers have no null guards, so all five keys are always present.
        headers[HeaderNames.HEADER_MODEL]  = Build.MODEL
        headers[HeaderNames.HEADER_IMEI]   = AppState.deviceUniqueId
        headers[HeaderNames.HEADER_VENDOR] = Build.MANUFACTURER
        headers[HeaderNames.HEADER_OS]     = Build.VERSION.SDK_INT.toString()
        // Gives the language_COUNTRY form, such as "en_US".
        headers[HeaderNames.HEADER_LANG]   = Locale.getDefault().toString()
        return headers
    }

    private fun authHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        // A null auth token leaves AUTH-TOKEN out entirely.
        AppPreferences.getAuthToken()?.let {
            headers[HeaderNames.HEADER_AUTH_TOKEN] = it
        }
        return headers
    }

    private fun refreshTokenHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        AppPreferences.getRefreshToken()?.let {
            headers[HeaderNames.HEADER_REFRESH_TOKEN] = it
        }
        return headers
    }

    private fun customerHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        CustomerRepositoryImpl.getInstance().getCustomer().token?.let {
            headers[HeaderNames.HEADER_ET] = it
        }
        return headers
    }

    private fun carrierHeaders(app: EasyApp): HashMap<String, String> {
        val headers = HashMap<String, String>()
        val tm = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Only a null operator is skipped; any other string, an empty one included, is sent as it
        // is.
        tm.networkOperator?.let {
            headers[HeaderNames.HEADER_PLMN] = it
        }
        return headers
    }

    private fun areaHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        // Sends the area's code, and no area header is sent when no current area is set.
        AreaManager.getInstance().getCurrentArea()?.let {
            headers[HeaderNames.HEADER_AREA] = it.code
        }
        return headers
    }

    private fun campaignHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        AppState.pushToken?.let {
            headers[HeaderNames.HEADER_CAMPAIGN] = it
        }
        return headers
    }

    private fun traceHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        // Both IDs come from UuidProvider and are converted with toString.
        headers[HeaderNames.HEADER_TRACE_ID] = UuidProvider.getSessionUuid().toString()
        headers[HeaderNames.HEADER_SESSION_ID] = UuidProvider.getInstallUuid().toString()
        return headers
    }

    private fun appsFlyerHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        headers[HeaderNames.HEADER_APPSFLYER_ID] = AppsFlyerTracker.getAppsFlyerUid()
        return headers
    }

    private fun instanceIdHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        headers[HeaderNames.HEADER_INSTANCE_ID] = AppPreferences.getAppInstanceId()
        return headers
    }

    private fun userAgentHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        // A fixed value that is not derived from the device or the build.
        headers[HeaderNames.HEADER_USER_AGENT] = "ECAM-21.26.3"
        return headers
    }

    // Composite builder — all headers for a single request

    fun getMagicHeaders(): Map<String, String> {
        // The map always holds exactly one entry, and its value is read from the remote-config
        // provider on each call.
        val map = mutableMapOf<String, String>()

        // Add entries
        map.put("ca-zalnevia-magic", me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider.caMagic)

        // Return result
        return map
    }

    /**
     * LinkedHashMap keeps the groups' insertion order, and a repeated key keeps its first position
     * while taking the later value, so any key that buildCapParams shares with the runtime groups
     * ends up with the runtime value.
     */
    fun getCommonHeaders(): Map<String, String> {
        // Initialize context
        val context = EasyApp.getInstance()

        // Basic headers
        val map = LinkedHashMap<String, String>()

        // Group 1: Magic
        map.putAll(getMagicHeaders())

        // Group 2: Compatibility
        map.putAll(app.network.CaptureSession.buildCapParams())

        // Group 3: Runtime context
        map.putAll(traceHeaders())
        map.putAll(appsFlyerHeaders())
        map.putAll(areaHeaders())
        map.putAll(userAgentHeaders())
        // This may add nothing when no fresh location is available.
        map.putAll(locationHeaders())
        map.putAll(instanceIdHeaders())
        map.putAll(campaignHeaders())
        map.putAll(deviceHeaders())
        // The application context is needed here to reach TelephonyManager.
        map.putAll(carrierHeaders(context))

        // Result
        return map
    }

    /**
     * The magic entry is written twice, once directly and once inside getCommonHeaders. The second
     * write replaces the value but keeps its position, and X-ET goes in last so it wins any clash.
     */
    fun getCustomerHeaders(): Map<String, String> {
        // Initialize container
        val map = LinkedHashMap<String, String>()

        // Group 1: Magic
        map.putAll(getMagicHeaders())

        // Group 2: Common
        map.putAll(getCommonHeaders())

        // Group 3: Customer
        map.putAll(customerHeaders())

        // Result
        return map
    }

    fun getLoggedInHeaders(): Map<String, String> {
        // Basic headers
        val map = LinkedHashMap<String, String>()

        // Add entries
        map.putAll(getMagicHeaders())
        // Token groups go in before the common set here, so they come first in iteration order,
        // but a same-named key from getCommonHeaders would replace them.
        map.putAll(customerHeaders())
        map.putAll(authHeaders())
        map.putAll(getCommonHeaders())

        // Return result
        return map
    }

    /**
     * toMutableMap copies the common map so that Authorization can be added to the copy.
     */
    fun getAuthorizedHeaders(): Map<String, String> {
        // Compile common entries
        val map = getCommonHeaders().toMutableMap()

        // Prepare token
        val token = AppPreferences.getLocusToken()

        // Handle token
        if (CustomerRepositoryImpl.getInstance().getCustomer().hasValidToken())
            // The locus token is read on every call, but it is attached only when the customer
            // reports a valid token; otherwise the result is just the common headers.
            map[HeaderNames.HEADER_AUTHORIZATION] = token

        // Return result
        return map
    }

    fun getRefreshHeaders(): Map<String, String> {
        // Initialize store
        val map = mutableMapOf<String, String>()

        // Add entries
        map.putAll(getMagicHeaders())
        // mutableMapOf yields a LinkedHashMap, so the same overwrite-in-order rule applies as in
        // the other builders.
        map.putAll(getCommonHeaders())
        // Added last, and it is absent when no refresh token is stored.
        map.putAll(refreshTokenHeaders())

        // Return result
        return map
    }
}
