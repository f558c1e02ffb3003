/*
 * Wraps the shared Firebase Remote Config instance: it installs local defaults, schedules fetches,
 * and turns raw string and boolean parameters into typed app settings. Most properties read a
 * single key on each access through remoteString or getBooleanConfig. JSON-valued keys are parsed
 * with Gson or org.json, and a blank or malformed value falls back to null, false or a default
 * object. Fetches come from fetchAndActivate, fetchIfStale or the real-time listener set up by
 * listenForUpdates. All paths share one Firebase.remoteConfig singleton, so an interval set by one
 * call stays in force for later fetches until another call changes it.
 */
package me.com.bravono.infrastructure.firebase.remoteconfig

import android.content.Context
import android.net.Uri

import app.phone.AppRatingConfig
import app.promo.SubscriptionVariants

import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import me.com.bravono.R
import me.com.bravono.di.hilt.modules.sslpining.SSLRemoteConfigs
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.NegativeSurgeVariant
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.utils.AppConstants
import me.com.bravono.utils.LanguageUtils
import me.com.bravono.utils.isQa
import me.com.bravono.v3.helpcenter.data.models.HelpCenterConfigs
import me.com.bravono.v3.postacceptance.data.models.PreRideHeaderConfig

import org.json.JSONArray

object RemoteConfigProvider {

    private const val RIDE_REQUEST_VIEW_APP_CONFIG_KEY = "ride_request_view_app_configurations"
    private const val NEGATIVE_SURGE_TEXT_KEY_EN = "negative_surge_text_EN"
    private const val NEGATIVE_SURGE_TEXT_KEY_AR = "negative_surge_text_AR"
    private const val SURGE_TEXT_KEY_EN = "surge_text_EN"
    private const val SURGE_TEXT_KEY_AR = "surge_text_AR"
    private const val WAIT_TIME_CHARGES_FLAG = "wait_time_charges_enable"
    private const val IS_DIGITAL_PAYMENT_METHOD_FLAG = "enable_digital_payment_method"
    private const val IS_COLUMBO_FLAG = "enable_columbo_2"
    private const val DISABLE_AREA_CONFIG = "disable_area_config"
    private const val GCC_ENABLED_COUNTRIES = "gcc_enable_countries"
    private const val REFRESH_FARE_ESTIMATES_FLAG = "refresh_fare_estimates_on_expiry"
    private const val HELP_CENTER_CONFIG_KEY = "help_center_config"
    private const val DYNAMIC_COUNTRY_LIST = "is_dynamic_country_list_enabled"
    private const val TRANSLATION_FILES_AVAILABLE = "translation_files_available"
    private const val SSL_PINNING_CONFIGS = "ssl_pinning_configs"
    private const val HELP_CENTER_CITIES = "help_center_cities_flag"
    private const val IS_LANDMARK_PHASE2_ENABLED = "is_landmark_phase2_enabled"
    private const val IS_ADDRESS_LOADER_IMPROVED_FLAG = "is_address_loader_improved"
    /**
     * Used only when a successful fetch already exists; getFetchInterval drops it to 0 after a
     * missing or failed fetch.
     */
    private const val FETCH_INTERVAL_DURATION: Long = 43200 // 12 hours in seconds
    private const val IS_NETWORK_CONNECTION_OBSERVER_FLAG = "enable_network_connection_observer"
    private const val CA_MAGIC_KEY = "ca_zalnevia_magic"
    private const val LANDING_PAGE_VARIANTS = "zalnevia_max_landing_page_experiment_variants"
    private const val APP_RATINGS_CONFIG = "app_ratings_configurations"
    private const val IS_GEO_OPTIMIZATION_ENABLED = "is_geo_optimization_enabled"

    /**
     * Accumulates every default ever registered; each setDefaultsAsync call sends the whole map,
     * so keys added by putDefaultValue survive later calls.
     */
    private val defaultValues = hashMapOf<String, Any>()

    /**
     * The locale is checked on every read, so the key can differ between calls if the app language
     * changes.
     */
    val positiveSurgeTextKey
        get() =
            if (LanguageUtils.isArabicLocale()) {
                SURGE_TEXT_KEY_AR
            } else SURGE_TEXT_KEY_EN

    val negativeSurgeTextKey
        get() =
            if (LanguageUtils.isArabicLocale()) {
                NEGATIVE_SURGE_TEXT_KEY_AR
            } else NEGATIVE_SURGE_TEXT_KEY_EN

    /**
     * Never returns null: a blank value or JSON that Gson rejects both give a default-constructed
     * PreRideHeaderConfig.
     */
    val rideRequestViewConfig: PreRideHeaderConfig
        get() {
            val remoteConfig = remoteString(RIDE_REQUEST_VIEW_APP_CONFIG_KEY)
                .takeIf { it.isNotBlank() } ?: return PreRideHeaderConfig()
            return runCatching {
                Gson().fromJson(remoteConfig, PreRideHeaderConfig::class.java)
            }.getOrNull() ?: PreRideHeaderConfig()
        }

    /**
     * Only the disable_area_config key is handled by the listener; updates to other keys are not
     * activated through this path.
     */
    fun listenForUpdates(callback: (Boolean) -> Unit) {
        val remoteConfig = Firebase.remoteConfig
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            minimumFetchIntervalInSeconds = getFetchInterval(remoteConfig)
        })

        remoteConfig.addOnConfigUpdateListener(RemoteConfigUpdateListener(remoteConfig, callback))
    }

    /**
     * The callback receives true only when the fetch-and-activate task succeeds, but service URLs
     * are reapplied in either case.
     */
    fun fetchAndActivate(callback: (Boolean) -> Unit) {
        val remoteConfig = Firebase.remoteConfig
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            minimumFetchIntervalInSeconds = getFetchInterval(remoteConfig)
        })

        remoteConfig.fetchAndActivate().addOnCompleteListener {
            notifyFetchResult(callback, it)
        }
    }

    /**
     * Compares against the time saved in AppPreferences, not Firebase's own fetch info. For
     * example, a last fetch at 1000 s and a current time of 4600 s give a gap of 3600, which meets
     * the one-hour threshold, so a fetch starts.
     */
    fun fetchIfStale() {
        val currentTimeInSeconds = System.currentTimeMillis() / 1000
        val lastFetchTime = AppPreferences.getLastFetchTime()

        val oneHourInSeconds = 3600L
        if (currentTimeInSeconds - lastFetchTime.toLong() >= oneHourInSeconds) {
            val remoteConfig = Firebase.remoteConfig
            // A zero interval makes Firebase skip its cache. This setting stays on the shared
            // instance, so later fetches that do not reset it also ignore the cache.
            remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
                minimumFetchIntervalInSeconds = 0
            })
            // The saved time is the moment the fetch began, and it is stored only on success, so a
            // failed fetch is retried on the next call.
            remoteConfig.fetchAndActivate().addOnCompleteListener {
                saveFetchTimeIfSuccessful(currentTimeInSeconds, it)
            }
        }
    }

    /**
     * The value must be a JSON array, and only its first object is used. An empty array makes
     * getJSONObject(0) throw, which gives null.
     */
    val appRatingsConfig: AppRatingConfig?
        get() {
            val remoteConfig = remoteString(APP_RATINGS_CONFIG)
            if (remoteConfig.isEmpty()) {
                return null
            }
            return runCatching {
                val jsonArray = JSONArray(remoteConfig)
                val jObject = jsonArray.getJSONObject(0)
                Gson().fromJson(jObject.toString(), AppRatingConfig::class.java)
            }.getOrNull()
        }

    val translationFilesAvailable: String
        get() = remoteString(TRANSLATION_FILES_AVAILABLE)

    val helpCenterConfig: HelpCenterConfigs?
        get() {
            val remoteConfig = remoteString(HELP_CENTER_CONFIG_KEY).takeIf { it.isNotBlank() } ?: return null
            return runCatching {
                // The TypeToken subclass carries the full generic type for Gson. The same pattern
                // is used for the landing-page variants and SSL pinning configs.
                Gson().fromJson<HelpCenterConfigs>(remoteConfig, HelpCenterConfigType().type)
            }.getOrNull()
        }

    private class HelpCenterConfigType : TypeToken<HelpCenterConfigs>()

    val landingPageVariants: SubscriptionVariants?
        get() {
            val remoteConfig = remoteString(LANDING_PAGE_VARIANTS).takeIf { it.isNotBlank() } ?: return null
            return runCatching {
                Gson().fromJson<SubscriptionVariants>(remoteConfig, LandingPageVariantsType().type)
            }.getOrNull()
        }

    private class LandingPageVariantsType : TypeToken<SubscriptionVariants>()

    val isColumboEnabled: Boolean
        get() = getBooleanConfig(IS_COLUMBO_FLAG)

    val isDigitalPaymentMethodEnabled: Boolean
        get() = getBooleanConfig(IS_DIGITAL_PAYMENT_METHOD_FLAG)

    /**
     * Falls back to AppConstants.CountryCodes when the value is blank, fails to parse (the
     * exception is swallowed by runCatching), or parses to an empty list.
     */
    val gccEnabledCountries: List<String>
        get() {
            val remoteConfig = remoteString(GCC_ENABLED_COUNTRIES).takeIf { it.isNotBlank() }
            if (remoteConfig != null) {
                runCatching {
                    val type = object : TypeToken<List<String>>() {}.type
                    val countries: List<String> = Gson().fromJson(remoteConfig, type)
                    // This return leaves the getter from inside the runCatching lambda, because
                    // the lambda is inline.
                    return countries.takeIf { it.isNotEmpty() } ?: AppConstants.CountryCodes
                }
            }
            return AppConstants.CountryCodes
        }

    val isDynamicCountryListEnabled: Boolean
        get() = getBooleanConfig(DYNAMIC_COUNTRY_LIST)

    val isWaitTimeChargesEnabled: Boolean
        get() = getBooleanConfig(WAIT_TIME_CHARGES_FLAG)

    /**
     * No blank check is done here. Gson gives null for an empty string, and malformed JSON throws
     * inside runCatching, so both give null.
     */
    val disableAreaConfig: ServiceState?
        get() {
            val remoteConfig = remoteString(DISABLE_AREA_CONFIG)
            return runCatching {
                Gson().fromJson(remoteConfig, ServiceState::class.java)
            }.getOrNull()
        }

    val shouldRefreshFareEstimatesOnExpiry: Boolean
        get() = getBooleanConfig(REFRESH_FARE_ESTIMATES_FLAG)

    val isHelpCenterCitiesEnabled: Boolean
        get() {
            // Expects a JSON array of strings. For example, ["AE","SA"] with the current area code
            // "SA" gives true. When there is no current area the code becomes "", which matches
            // only if the list contains an empty string.
            val citiesJson = remoteString(HELP_CENTER_CITIES).takeIf { it.isNotBlank() } ?: return false

            return runCatching {
                val jsonArray = JSONArray(citiesJson)
                val cities = mutableListOf<String>()

                for (i in 0 until jsonArray.length()) {
                    cities.add(jsonArray.getString(i))
                }

                val currentCountryCode = AreaManager.getInstance()?.currentArea?.code ?: ""
                cities.contains(currentCountryCode)
            }.getOrElse { false }
        }

    val caMagic: String
        get() = remoteString(CA_MAGIC_KEY)

    val sslPinningConfigs: SSLRemoteConfigs?
        get() {
            val remoteConfig = remoteString(SSL_PINNING_CONFIGS).takeIf { it.isNotBlank() } ?: return null
            return runCatching {
                Gson().fromJson<SSLRemoteConfigs>(remoteConfig, SslConfigsType().type)
            }.getOrNull()
        }

    private class SslConfigsType : TypeToken<SSLRemoteConfigs>()

    val isAddressLoaderImproved: Boolean
        get() = getBooleanConfig(IS_ADDRESS_LOADER_IMPROVED_FLAG)

    val isLandmarkPhase2Enabled: Boolean
        get() = getBooleanConfig(IS_LANDMARK_PHASE2_ENABLED)

    val isNetworkConnectionObserverEnabled: Boolean
        get() = getBooleanConfig(IS_NETWORK_CONNECTION_OBSERVER_FLAG)

    fun isGeoOptimizationEnabled(): Boolean = getBooleanConfig(IS_GEO_OPTIMIZATION_ENABLED)

    /**
     * Must run before typed reads are trusted, since getString and getBoolean return Firebase's
     * static defaults for keys that have neither a fetched nor a default value.
     */
    fun setupDefaultValues(context: Context) {
        val packageName = context.packageName
        val defaultForceUpdateMessage = context.getString(R.string.default_force_update_message)
        val defaultForceUpdateUrl =
            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        val variantToShow = NegativeSurgeVariant.NONE.value

        // The base_url default is set only when "prodRelease".isQa is false.
        if (!"prodRelease".isQa) {
            defaultValues["base_url"] = "https://api72.backend.example"
        }
        defaultValues["force_update_url"] = defaultForceUpdateUrl
        defaultValues["app_version_num"] = "21.26.3"
        // The surge-text keys are picked by the current locale, so defaults are registered for
        // only one language's key per call.
        defaultValues[positiveSurgeTextKey] = ""
        defaultValues[negativeSurgeTextKey] = ""
        defaultValues["force_update_message"] = defaultForceUpdateMessage
        defaultValues["surge_icon_visibility"] = "false"
        defaultValues["show_new_dashboard"] = "false"
        defaultValues["enable_app_store_rating"] = "false"
        defaultValues["show_active_ride_banner"] = "false"
        defaultValues["show_negative_surge"] = "false"
        defaultValues["show_saved_places"] = "false"
        defaultValues["variant_to_show"] = variantToShow
        defaultValues["is_schedule_ride_v2_enabled"] = false
        defaultValues["eta_mode"] = "eta"
        // setDefaultsAsync is started from a background coroutine. Reads made before it finishes
        // may not see these defaults yet.
        CoroutineScope(Dispatchers.IO).launch {
            Firebase.remoteConfig
                .setDefaultsAsync(defaultValues)
        }
    }

    /**
     * Registers a default only when the key currently reads as blank. A key that already has a
     * fetched or default value is left alone, and the whole map is resent.
     */
    fun putDefaultValue(key: String, value: Any) {
        val remoteConfig = Firebase.remoteConfig
        if (remoteConfig.getString(key).isBlank()) {
            defaultValues[key] = value
            remoteConfig.setDefaultsAsync(defaultValues)
        }
    }

    private fun getFetchInterval(remoteConfig: FirebaseRemoteConfig): Long {
        // For example, a first launch reports NO_FETCH_YET and gets 0, so it fetches at once.
        // After a success the interval becomes 43200 seconds, so Firebase serves cached values for
        // up to 12 hours.
        return if (isImmediateFetchNeeded(remoteConfig)) 0 else FETCH_INTERVAL_DURATION
    }

    // No fetch has happened yet or the last one failed
    private fun isImmediateFetchNeeded(remoteConfig: FirebaseRemoteConfig): Boolean {
        val lastFetchStatus = remoteConfig.info.lastFetchStatus
        return lastFetchStatus == FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET ||
                lastFetchStatus == FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE
    }

    private fun saveFetchTimeIfSuccessful(
        currentTimeInSeconds: Long,
        task: Task<Boolean>,
    ) {
        if (task.isSuccessful) {
            AppPreferences.setLastFetchTime(currentTimeInSeconds)
        }
    }

    @JvmStatic
    fun getBooleanConfig(key: String): Boolean = Firebase.remoteConfig.getBoolean(key)

    fun remoteString(key: String): String = Firebase.remoteConfig.getString(key)

    @JvmStatic
    fun getRemoteString(key: String): String = remoteString(key)

    @JvmStatic
    fun getString(key: String): String = remoteString(key)

    @JvmStatic
    fun getBoolean(key: String): Boolean = getBooleanConfig(key)

    @JvmStatic
    fun getRemoteBoolean(key: String): Boolean = getBooleanConfig(key)

    @JvmStatic
    fun isEnabled(key: String): Boolean = getBooleanConfig(key)

    /**
     * Holds the same instance and callback that were passed to listenForUpdates, for use by the
     * real-time update stream.
     */
    private class RemoteConfigUpdateListener(
        private val remoteConfig: FirebaseRemoteConfig,
        private val callback: (Boolean) -> Unit,
    ) : ConfigUpdateListener {

        override fun onUpdate(configUpdate: ConfigUpdate) {
            if (DISABLE_AREA_CONFIG in configUpdate.updatedKeys) {
                // A real-time update is only fetched, so activate is needed before
                // disableAreaConfig can see the new value.
                remoteConfig.activate().addOnCompleteListener {
                    notifyCallbackOnSuccess(callback, it)
                }
            }
        }

        private fun notifyCallbackOnSuccess(callback: (Boolean) -> Unit, task: Task<Boolean>) {
            if (task.isSuccessful) {
                // Reads the freshly activated value and passes a single availability result for
                // the current area to the callback. The callback is not called when activation
                // fails.
                val disabledAreas = disableAreaConfig
                val currentArea = AreaManager.getInstance().currentArea
                callback(ServiceStateChecker.isAreaAvailable(currentArea, disabledAreas))
            }
        }

        override fun onError(error: FirebaseRemoteConfigException) {
            // Errors are only logged. The callback gets no notification and nothing is retried.
            error.printStackTrace()
        }

    }

    private fun notifyFetchResult(callback: (Boolean) -> Unit, task: Task<Boolean>) {
        // Runs before the callback on both success and failure, so URL settings reflect whatever
        // values are active at that point.
        ServiceUrlConfigurator.applyRemoteConfigUrls()
        callback(task.isSuccessful)
    }

}
