/*
 * Writes service endpoint URLs into AppPreferences, either from remote config values or from a
 * selected squad environment. Each setter reads a remote string and stores it normalized only if
 * it is non-blank and a valid web URL; otherwise it stores a fixed fallback. applyRemoteConfigUrls
 * runs all the setters in turn but returns at once in a production release. applySquadEnvironment
 * overwrites the same preferences from a registry entry and has no production check.
 */
package me.com.bravono.infrastructure.firebase.remoteconfig

import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.utils.extensions.normalizeUrl
import me.com.bravono.utils.isProdRelease
import me.com.bravono.v2.common.utils.StringUtils.isValidWebUrl
import me.zalnevia.utilitysdk.models.SquadItem

object ServiceUrlConfigurator {

    private fun setBaseUrl() {
        val baseUrl = RemoteConfigProvider.getRemoteString("base_url")
        // Blank or invalid values fall back to the fixed default, so the preference is written on
        // every call; the setters below repeat this pattern.
        if (baseUrl.isNotBlank() && isValidWebUrl(baseUrl)) {
            AppPreferences.setBaseUrl(baseUrl.normalizeUrl())
        } else {
            AppPreferences.setBaseUrl("https://api72.rides.example")
        }
    }

    private fun setChatHistoryBaseUrl() {
        val baseUrl = RemoteConfigProvider.getRemoteString("chat_history_base_url")
        if (baseUrl.isNotBlank() && isValidWebUrl(baseUrl)) {
            AppPreferences.setChatSupportUrl(baseUrl.normalizeUrl())
        } else {
            AppPreferences.setChatSupportUrl("https://beats.rides.example")
        }
    }

    private fun setMtlsBaseUrl() {
        val baseUrl = RemoteConfigProvider.getRemoteString("mtls_base_url")
        if (baseUrl.isNotBlank() && isValidWebUrl(baseUrl)) {
            AppPreferences.setMtlsBaseUrl(baseUrl.normalizeUrl())
        } else {
            AppPreferences.setMtlsBaseUrl("https://app-attest.rides.example")
        }
    }

    private fun setWebSocketUrl() {
        val socketBaseUrl = RemoteConfigProvider.getRemoteString("web_socket_base_url")
        val socketConnectEndpoint = RemoteConfigProvider.getRemoteString("web_socket_connect_endpoint")

        // Only the joined string is stored, so both parts must be present and their concatenation
        // must pass the web URL check.
        if (isWebSocketUrlValid(socketBaseUrl, socketConnectEndpoint)) {
            AppPreferences.setSocketBaseUrl((socketBaseUrl + socketConnectEndpoint).normalizeUrl())
        } else {
            AppPreferences.setSocketBaseUrl("wss://beats.rides.example/connect")
        }
    }

    private fun setTaxiPositionBaseUrl() {
        val taxiPositionUrl = RemoteConfigProvider.getRemoteString("taxi_position_base_url")
        if (taxiPositionUrl.isNotBlank() && isValidWebUrl(taxiPositionUrl)) {
            AppPreferences.setTaxiPositionBaseUrl(taxiPositionUrl.normalizeUrl())
        } else {
            AppPreferences.setTaxiPositionBaseUrl("https://taxi.rides.example")
        }
    }

    private fun isWebSocketUrlValid(socketBaseUrl: String, socketConnectEndpoint: String): Boolean {
        // If either part is blank, the pair is rejected even when the other part alone would be a
        // valid URL.
        return socketBaseUrl.isNotBlank() &&
            socketConnectEndpoint.isNotBlank() &&
            isValidWebUrl(socketBaseUrl + socketConnectEndpoint)
    }

    fun applyRemoteConfigUrls() {
        // Remote config URLs are only applied outside production builds
        if ("prodRelease".isProdRelease) return
        setBaseUrl()
        setMtlsBaseUrl()
        setWebSocketUrl()
        setChatHistoryBaseUrl()
        setTaxiPositionBaseUrl()
        // setConnectUrls is public as well, so it can also be run on its own outside this
        // sequence.
        setConnectUrls()
    }

    fun setConnectUrls() {
        // The flag selects both which remote key is read and which preference is written; the
        // other connect preference is left untouched.
        val useJava = RemoteConfigProvider.getBooleanConfig("is_zalnevia_connect_java_api_enabled")
        val url = if (useJava) {
            RemoteConfigProvider.getRemoteString("zalnevia_connect_java_base_url")
        } else {
            RemoteConfigProvider.getRemoteString("zalnevia_connect_service_base_url")
        }
        val value = if (url.isNotBlank() && isValidWebUrl(url)) {
            url.normalizeUrl()
        } else {
            // The fallback also follows the flag: useJava true with an invalid URL stores the
            // connect Java default, and false stores the connect service default.
            if (useJava) "https://connect.rides.example" else "https://connectservice.rides.example"
        }

        if (useJava) {
            AppPreferences.setConnectJavaBaseUrl(value)
        } else {
            AppPreferences.setConnectServiceBaseUrl(value)
        }
    }

    fun applySquadEnvironment(selectedSquad: SquadItem) {
        // An unknown squad id makes this a no-op. When the id is found, all nine preferences,
        // including the selected squad id and the pay SDK URL, are overwritten with the registry
        // values without any URL validation.
        AppSquadEnvironment.Registry.findById(selectedSquad.id)?.let {
            AppPreferences.setBaseUrl(it.urls.api)
            AppPreferences.setMtlsBaseUrl(it.urls.attest)
            AppPreferences.setSocketBaseUrl(it.urls.wssBeats)
            AppPreferences.setChatSupportUrl(it.urls.beats)
            AppPreferences.setTaxiPositionBaseUrl(it.urls.taxi)
            AppPreferences.setConnectJavaBaseUrl(it.urls.connectJava)
            AppPreferences.setConnectServiceBaseUrl(it.urls.connect)
            AppPreferences.setSelectedSquadId(it.id)
            AppPreferences.setPaySdkBaseUrl(it.urls.veldaNexSdkBaseUrl)
        }
    }
}
