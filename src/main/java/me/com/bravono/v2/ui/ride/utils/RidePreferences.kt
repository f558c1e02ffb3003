/*
 * RidePreferences keeps ride-related state in PreferenceStore under fixed string keys, plus a few
 * generic flag keys chosen by callers. Simple values such as ride ids and booleans are stored
 * directly, while lists, sets and models are turned into JSON with GsonUtils on save and parsed
 * back on read. Most JSON readers wrap parsing in runCatching and return null or an empty
 * collection instead of throwing. The landmark cache is stored together with the country and area
 * codes it was fetched for, so isLandmarkCacheStale can compare them. parseDeeplink writes five
 * ride-request values that clearRideRequestParams later removes.
 */
package me.com.bravono.v2.ui.ride.utils

import android.net.Uri
import app.phone.SavedPhoneData
import com.google.gson.reflect.TypeToken
import data.landmark.LandMarksModel
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.infrastructure.service.utils.core.CrashReporter
import me.com.bravono.models.ServiceFilter
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.network.utils.GsonUtils
import me.com.bravono.v3.landmark.data.model.landmarkresponse.Instructions

object RidePreferences {

    const val DEFAULT_ZERO = 0

    private val PHONE_VERIFICATION = "PREFS_PHONE_VERIFICATION"
    private val FAVORITES = "PREFS_FAVORITES_V2"
    private val FAV_PAYMENT_METHOD = "favPaymentMethod"
    private val LIST_SAVED_PHONE_PREFS = "PREFS_SAVED_PHONE_DATA"
    private val SERVICES_FILTERS = "SERVICES_FILTERS"
    private val INSTRUCTIONS = "INSTRUCTIONS"
    private val IS_RCRC = "IS_RCRC"

    private val KEY_LANDMARKS_FOR_INSTRUCTIONS = "LANDMARKS_CACHE"
    private val KEY_LANDMARKS_COUNTRY_CODE = "LANDMARKS_CACHE_COUNTRY"
    private val KEY_LANDMARKS_AREA_CODE = "LANDMARKS_CACHE_AREA"
    private val KEY_SEEN_LANDMARKS = "SEEN_LANDMARKS"
    private val KEY_TOOL_TIP_RIDE_IDS_LIST = "TOOL_TIP_RIDE_IDS_LIST"
    private val ACTIVE_RIDE_ID_KEY = "activeRideID"
    private val KEY_RIDE_BOARDED_EVENT_LOGGED_ID = "RIDE_BOARDED_EVENT_LOGGED_RIDE_ID"
    private val KEY_RIDE_REQUESTED_API_EVENT_LOGGED_ID = "RIDE_REQUESTED_API_EVENT_LOGGED_RIDE_ID"
    private val KEY_RIDE_REQUESTED_SV_EVENT_LOGGED_ID = "RIDE_REQUESTED_SV_EVENT_LOGGED_RIDE_ID"
    private val KEY_RIDE_ACCEPTED_EVENT_LOGGED_ID = "RIDE_ACCEPTED_EVENT_LOGGED_RIDE_ID"
    private val FORCE_UPDATE = "force_update"
    /**
     * The five keys from here to dropOffLngKey serve both as storage keys and as the query
     * parameter names that parseDeeplink reads, so renaming one also changes which URL parameter
     * is picked up.
     */
    private val appIdKey = "app_id"
    private val pickUpLatKey = "pickup_latitude"
    private val pickUpLngKey = "pickup_longitude"
    private val dropOffLatKey = "dropoff_latitude"
    private val dropOffLngKey = "dropoff_longitude"
    private val KEY_MAPS_LINKS = "maps_links_url"

    // ID of the ride for which the ride_boarded analytics event has already been sent.
    fun setRideBoardedEventLoggedRideId(value: String) =
        PreferenceStore.saveValue(KEY_RIDE_BOARDED_EVENT_LOGGED_ID, value)

    /**
     * The elvis fallback turns a null from the store into an empty string, so "no ride recorded"
     * reads as "" and never equals a real ride id.
     */
    fun getRideBoardedEventLoggedRideId() = PreferenceStore.getValueOrDefault(KEY_RIDE_BOARDED_EVENT_LOGGED_ID, "") ?: ""

    // IDs of the rides for which the ride_requested API / street view events have already been sent.
    fun setRideRequestedApiEventLoggedRideId(value: String) =
        PreferenceStore.saveValue(KEY_RIDE_REQUESTED_API_EVENT_LOGGED_ID, value)

    fun getRideRequestedApiEventLoggedRideId() = PreferenceStore.getValueOrDefault(KEY_RIDE_REQUESTED_API_EVENT_LOGGED_ID, "") ?: ""

    fun setRideRequestedSvEventLoggedRideId(value: String) =
        PreferenceStore.saveValue(
            KEY_RIDE_REQUESTED_SV_EVENT_LOGGED_ID,
            value
        )

    fun getRideRequestedSvEventLoggedRideId() = PreferenceStore.getValueOrDefault(KEY_RIDE_REQUESTED_SV_EVENT_LOGGED_ID, "") ?: ""

    // ID of the ride for which the ride_accepted analytics event has already been sent.
    fun setRideAcceptedEventLoggedRideId(value: String) =
        PreferenceStore.saveValue(KEY_RIDE_ACCEPTED_EVENT_LOGGED_ID, value)

    fun getRideAcceptedEventLoggedRideId(): String =
        PreferenceStore.getValueOrDefault(KEY_RIDE_ACCEPTED_EVENT_LOGGED_ID, "") ?: ""

    /**
     * After removal, getInstructions finds no value and returns null.
     */
    fun clearInstructions() {
        PreferenceStore.removeKey(INSTRUCTIONS)
    }

    /**
     * A serialization or write error is reported to CrashReporter and returned as a failed Result
     * rather than thrown.
     */
    fun saveInstructions(instructions: List<Instructions>?): Result<Unit> {
        return runCatching {
            PreferenceStore.saveValue(INSTRUCTIONS, GsonUtils.toJson(instructions))
        }.onFailure { CrashReporter.reportException(it) }
    }

    /**
     * Returns null when the key is missing, blank or unparsable. Unlike saveInstructions, a parse
     * failure here is not reported. The anonymous TypeToken keeps the generic List<Instructions>
     * type at runtime, so Gson builds Instructions elements instead of generic maps.
     */
    fun getInstructions(): List<Instructions>? {
        return runCatching {
            PreferenceStore.getValueOrDefault<String?>(INSTRUCTIONS, null)
                ?.takeIf { it.isNotBlank() }
                ?.let { json ->
                    GsonUtils.fromJsonType<List<Instructions>>(
                        json,
                        object : TypeToken<List<Instructions>>() {}.type
                    )
                }
        }.getOrNull()
    }

    @JvmStatic
    fun setActiveRideID(activeRideID: String) = PreferenceStore.saveValue(ACTIVE_RIDE_ID_KEY, activeRideID)

    @JvmStatic
    fun getActiveRideID(): String = PreferenceStore.getValueOrDefault(ACTIVE_RIDE_ID_KEY, "") ?: ""

    /**
     * These setters take nullable values because Uri.getQueryParameter returns null when a
     * parameter is absent.
     */
    private fun setAppId(value: String?) = PreferenceStore.saveValue(appIdKey, value)

    private fun setPickupLatitude(lat: String?) = PreferenceStore.saveValue(pickUpLatKey, lat)

    private fun setPickupLongitude(lng: String?) = PreferenceStore.saveValue(pickUpLngKey, lng)

    private fun setDropoffLatitude(lat: String?) = PreferenceStore.saveValue(dropOffLatKey, lat)

    private fun setDropoffLongitude(lng: String?) = PreferenceStore.saveValue(dropOffLngKey, lng)

    /**
     * This removes exactly the five keys that parseDeeplink writes.
     */
    fun clearRideRequestParams() {
        PreferenceStore.removeKey(appIdKey)
        PreferenceStore.removeKey(pickUpLatKey)
        PreferenceStore.removeKey(pickUpLngKey)
        PreferenceStore.removeKey(dropOffLatKey)
        PreferenceStore.removeKey(dropOffLngKey)
    }

    fun setFavPaymentMethod(value: String?) = PreferenceStore.saveValue(FAV_PAYMENT_METHOD, value)

    fun setPhoneVerification(isActive: Boolean) = PreferenceStore.saveValue(PHONE_VERIFICATION, isActive)

    /**
     * Defaults to true, so verification counts as active until it is explicitly saved as false.
     */
    fun isPhoneVerification(): Boolean = PreferenceStore.getValueOrDefault(PHONE_VERIFICATION, true) ?: true

    fun setRcrc(value: Boolean = false) = PreferenceStore.saveValue(IS_RCRC, value)

    fun isRcrc(): Boolean = PreferenceStore.getValueOrDefault(IS_RCRC, false) ?: false

    /**
     * An unset key reads as "[]", so a fresh store yields an empty list. The data is parsed as an
     * array to match the array written by saveFavorites, and orEmpty means the result is never
     * null despite the nullable return type.
     */
    @JvmStatic
    fun getFavorites(): List<AddressV2>? = GsonUtils.fromJson(
        PreferenceStore.getValueOrDefault(FAVORITES, "[]"),
        Array<AddressV2>::class.java
    )?.toList().orEmpty()

    fun setForceUpdate(value: Boolean) = PreferenceStore.saveValue(FORCE_UPDATE, value)

    fun getForceUpdate(): Boolean = PreferenceStore.getValueOrDefault(FORCE_UPDATE, false) ?: false

    @JvmStatic
    fun saveFavorites(addresses: List<AddressV2>?) {
        // Removing the key on null or empty input makes the next getFavorites fall back to the
        // "[]" default.
        if (addresses.isNullOrEmpty()) {
            PreferenceStore.removeKey(FAVORITES)
        } else {
            PreferenceStore.saveValue(FAVORITES, GsonUtils.toJson(addresses.toTypedArray()))
        }
    }

    /**
     * This key is an inline literal rather than one of the constants above, so the setter and the
     * getter must keep the same spelling.
     */
    @JvmStatic
    fun setShouldShowNewBrame(value: Boolean) {
        PreferenceStore.saveValue("SHOULD_SHOW_NEW_BRAME", value)
    }

    @JvmStatic
    fun shouldShowNewBrame(): Boolean {
        return PreferenceStore.getValueOrDefault("SHOULD_SHOW_NEW_BRAME", true) ?: true
    }

    @JvmStatic
    fun setShouldShowNewHelpCenter(value: Boolean) {
        PreferenceStore.saveValue("SHOULD_NEW_HELP_CENTER", value)
    }

    @JvmStatic
    fun shouldShowNewHelpCenter(): Boolean {
        return PreferenceStore.getValueOrDefault("SHOULD_NEW_HELP_CENTER", true) ?: true
    }

    /**
     * These get-prefixed forms only delegate to the should-prefixed readers.
     */
    @JvmStatic
    fun getShouldShowNewBrame(): Boolean = shouldShowNewBrame()

    @JvmStatic
    fun getShouldShowNewHelpCenter(): Boolean = shouldShowNewHelpCenter()

    /** One-time tips (e.g. SHOULD_SHOW_DASHBOARD_TIP) are shown until disabled. */
    @JvmStatic
    fun isEnabled(key: String): Boolean = PreferenceStore.getValueOrDefault(key, true) ?: true

    @JvmStatic
    fun disable(key: String) = PreferenceStore.saveValue(key, false)

    /** Id of the active ride, handed to the ride screen that opens it. */
    @JvmStatic
    fun getActiveRidesArgs(): String = getActiveRideID()

    /**
     * Returns null when nothing is cached, when the value is blank, or when parsing fails.
     */
    fun getLandmarksCache(): LandMarksModel? {
        return runCatching {
            PreferenceStore.getValueOrDefault<String?>(KEY_LANDMARKS_FOR_INSTRUCTIONS, null)
                ?.takeIf { it.isNotBlank() }
                ?.let { GsonUtils.fromJson(it, LandMarksModel::class.java) }
        }.getOrNull()
    }

    /**
     * The three writes run in order and runCatching stops at the first exception, so a failure
     * after the first write leaves the new model stored next to the old country and area codes.
     */
    fun cacheLandmarks(country: String, areaCode: String, model: LandMarksModel?): Result<Unit> =
        runCatching {
            PreferenceStore.saveValue(KEY_LANDMARKS_FOR_INSTRUCTIONS, GsonUtils.toJson(model))
            PreferenceStore.saveValue(KEY_LANDMARKS_COUNTRY_CODE, country)
            PreferenceStore.saveValue(KEY_LANDMARKS_AREA_CODE, areaCode)
        }.onFailure(CrashReporter::reportException)

    /**
     * Blank or null input always counts as stale. Example: if the cached values are "X" and "1", a
     * call with ("X", "2") returns true because the areas differ, while ("X", "1") returns false.
     * The cached model itself is not checked.
     */
    fun isLandmarkCacheStale(countryCode: String?, areaCode: String?): Boolean {
        if (countryCode.isNullOrBlank() || areaCode.isNullOrBlank()) return true
        val cachedCountry = PreferenceStore.getValueOrDefault(KEY_LANDMARKS_COUNTRY_CODE, "") ?: ""
        val cachedArea = PreferenceStore.getValueOrDefault(KEY_LANDMARKS_AREA_CODE, "") ?: ""
        return cachedCountry != countryCode || cachedArea != areaCode
    }

    fun savePhoneData(phoneData: SavedPhoneData? = null): Result<Unit> =
        runCatching {
            // orEmpty stores "" when toJson yields null, and getSavedPhoneData treats a blank
            // value as absent.
            PreferenceStore.saveValue(LIST_SAVED_PHONE_PREFS, GsonUtils.toJson(phoneData).orEmpty())
        }.onFailure(CrashReporter::reportException)

    fun getSavedPhoneData(): SavedPhoneData? {
        return runCatching {
            PreferenceStore.getValueOrDefault<String?>(LIST_SAVED_PHONE_PREFS, null)
                ?.takeIf { it.isNotBlank() }
                ?.let { GsonUtils.fromJson(it, SavedPhoneData::class.java) }
        }.getOrNull()
    }

    fun clearSavedPhoneData() {
        PreferenceStore.removeKey(LIST_SAVED_PHONE_PREFS)
    }

    /**
     * Each call parses a new mutable set, so changes to the returned set persist only if they are
     * saved, as markLandmarkSeen does. Parse errors are reported and produce an empty set.
     */
    fun getSeenLandmarks(): HashSet<String> {
        return runCatching {
            val json = PreferenceStore.getValueOrDefault<String?>(KEY_SEEN_LANDMARKS, null)
                ?.takeIf { it.isNotBlank() }
            if (json.isNullOrBlank()) {
                HashSet()
            } else {
                GsonUtils.fromJsonType<HashSet<String>>(
                    json,
                    object : TypeToken<HashSet<String>>() {}.type
                ) ?: HashSet()
            }
        }.getOrElse {
            CrashReporter.reportException(it)
            HashSet()
        }
    }

    /**
     * There is no runCatching here, so a parse exception reaches the caller, unlike in
     * getSeenLandmarks.
     */
    fun getTooltipRideIds(): HashSet<String> {
        val json = PreferenceStore.getValueOrDefault<String?>(KEY_TOOL_TIP_RIDE_IDS_LIST, null)
        if (json.isNullOrEmpty()) return HashSet()
        return GsonUtils.fromJsonType(json, object : TypeToken<HashSet<String>>() {}.type)
            ?: HashSet()
    }

    fun clearSeenLandmarks() {
        PreferenceStore.removeKey(KEY_SEEN_LANDMARKS)
    }

    /**
     * This reads any caller-supplied key and returns "" when it is unset.
     */
    fun getStringPref(value: String): String {
        return PreferenceStore.getValueOrDefault(value, "")
            .orEmpty()
    }

    /**
     * A missing or empty value gives an empty list, and a parse exception is caught and also gives
     * an empty list.
     */
    fun getServiceFilters(): List<ServiceFilter>? {
        val savedList = PreferenceStore.getValueOrDefault<String?>(SERVICES_FILTERS, null)
        if (savedList.isNullOrEmpty()) return ArrayList()

        return try {
            GsonUtils.fromJsonType<List<ServiceFilter>>(savedList, object : TypeToken<List<ServiceFilter>>() {}.type)
        } catch (e: Exception) {
            ArrayList()
        }
    }

    fun saveServiceFilters(serviceFilterList: List<ServiceFilter>?) {
        // Null input keeps the previously stored filters, while an empty list is saved as an empty
        // JSON array.
        if (serviceFilterList == null) return
        PreferenceStore.saveValue(SERVICES_FILTERS, GsonUtils.toJson(serviceFilterList))
    }

    fun saveTooltipRideIds(rideId: HashSet<String>?) {
        // Null or empty input is ignored, so passing an empty set cannot clear the stored ids.
        if (rideId.isNullOrEmpty()) return
        PreferenceStore.saveValue(KEY_TOOL_TIP_RIDE_IDS_LIST, GsonUtils.toJson(rideId))
    }

    /**
     * Each check reads and parses the whole seen-landmarks set.
     */
    fun isLandmarkSeen(id: String): Boolean {
        return getSeenLandmarks().contains(id)
    }

    /**
     * This is a read-modify-write of the stored set. Adding an id that is already present leaves
     * the set the same but still rewrites it.
     */
    fun markLandmarkSeen(id: String): Result<Unit> =
        runCatching {
            val seen = getSeenLandmarks()
            seen.add(id)
            PreferenceStore.saveValue(KEY_SEEN_LANDMARKS, GsonUtils.toJson(seen))
        }.onFailure(CrashReporter::reportException)

    // ---------- Deeplink application externally ----------

    fun parseDeeplink(deeplink: Uri) {
        // Each missing query parameter gives null, which is passed on to its private setter.
        setAppId(deeplink.getQueryParameter(appIdKey))
        setPickupLatitude(deeplink.getQueryParameter(pickUpLatKey))
        setPickupLongitude(deeplink.getQueryParameter(pickUpLngKey))
        setDropoffLatitude(deeplink.getQueryParameter(dropOffLatKey))
        setDropoffLongitude(deeplink.getQueryParameter(dropOffLngKey))
    }

    fun setMapsLinksUrl(url: String) = PreferenceStore.saveValue(KEY_MAPS_LINKS, url)

    /**
     * Returns "" rather than null when no URL has been saved.
     */
    fun getMapsLinksUrl(): String? = PreferenceStore.getValueOrDefault(KEY_MAPS_LINKS, "")

    /**
     * Writes false, and getFlag reads an unwritten key as true, the same rules as disable and
     * isEnabled.
     */
    fun resetFlag(key: String) {
        PreferenceStore.saveValue(key, false)
    }

    fun getFlag(key: String): Boolean {
        return PreferenceStore.getValueOrDefault(key, true) ?: true
    }
}
