/*
 * Builds the parameter set sent with generic platform tracking events, combining caller-supplied
 * values with defaults read from the current customer, session, selected ride filters, area and
 * locale. Fifteen of the keys are resolved once into a lazy map, and the two outputs start from
 * that map. toBundle copies its non-blank entries and adds content_type. toEventMap keeps its
 * non-blank entries and adds six keys that are resolved on every call. Because of the lazy map,
 * those fifteen keys reflect app state at the first output call on an instance, not at
 * construction.
 */
package me.com.bravono.infrastructure.service.tracking

import android.os.Bundle
import session.SessionManager
import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.repository.CustomerRepository
import me.com.bravono.models.Customer
import me.com.bravono.v2.common.utils.CountryCodeResolver
import me.com.bravono.v2.ui.ride.utils.RideServiceUtils
import java.util.Locale

/**
 * Shared parameter provider for Generic Platform Events.
 * Provides defaults and utilities for all Generic Platform Event tracking.
 * Provide a custom value only when you intentionally want to override the shared default.
 * The shared values are resolved lazily, on first use.
 */
data class GenericPlatformEventParams(
    // Core params
    val appVersion: String? = null,
    val contentType: String? = null,
    val passengerId: String? = null,
    val language: String? = null,

    // Location params
    val cityName: String? = null,
    val countryCode: String? = null,

    // User params
    val existingUser: String? = null,
    val socialMediaSignup: String? = null,
    val operatingSystem: String? = null,

    // Enhanced params
    val loadingTimeScreenView: String? = null,
    val adBannerVariant: String? = null,
    val interactedFrom: String? = null,
    val endpoint: String? = null,
    val rideServices: String? = null,
    val sessionId: String? = null,
    val userSegment: String? = null,
    val isSubscribed: String? = null,
    val addBannerCampaignId: String? = null,
    val walletPreference: String? = null,

    // Structural and card params
    val cardSuccessfullyAdded: String? = null,
    val homeScreenNavBarLocation: String? = null,
    val landMarkType: String? = null
) {
    /**
     * Computed on the first toBundle or toEventMap call and then reused by later calls on the same
     * instance.
     */
    private val values: Map<String, String> by lazy { buildResolvedValues() }

    private fun isActiveCustomer(customer: me.com.bravono.models.Customer?): Boolean {
        if (customer == null) return false
        // The status check is an exact, case-sensitive match, so an id of "s1" with a null status
        // counts as active.
        return !customer.subscriptionId.isNullOrBlank() && customer.subscriptionStatus != "expired"
    }

    /**
     * A caller value wins, then the fallback, else an empty string. For example, (null, "aos")
     * gives "aos" and (null, null) gives "".
     */
    private fun valueOrDefault(value: String?, fallback: String?): String {
        return value ?: fallback ?: ""
    }

    private fun buildResolvedValues(): Map<String, String> {
        val customer = CustomerRepository.getInstance()?.getCustomer()
        // Filter params are joined with " / ", so params "a" and "b" give "a / b". A null filter
        // list leaves ride_services empty unless the caller set it.
        val rideService = RideServiceUtils.getSelectedServiceFilters()
            ?.joinToString(" / ") { it.param }
        // Becomes the string "true" or "false" for is_subscribed.
        val isActiveCustomer = customer != null && isActiveCustomer(customer)

        return mapOf(
            "interacted_from" to valueOrDefault(interactedFrom, null),
            "end_point" to valueOrDefault(endpoint, null),
            "social_media_signup" to valueOrDefault(socialMediaSignup, null),
            "os" to valueOrDefault(operatingSystem, "aos"),
            "loading_time_screen_view" to valueOrDefault(loadingTimeScreenView, "0"),
            "ad_banner_variant" to valueOrDefault(adBannerVariant, null),
            "ride_services" to valueOrDefault(rideServices, rideService),
            "session_id" to valueOrDefault(sessionId, SessionManager.getSessionId()),
            "user_segment" to valueOrDefault(userSegment, null),
            "is_subscribed" to valueOrDefault(isSubscribed, isActiveCustomer.toString()),
            "add_banner_campaignId" to valueOrDefault(addBannerCampaignId, null),
            "wallet_preference" to valueOrDefault(walletPreference, null),
            "card_successfully_added" to valueOrDefault(cardSuccessfullyAdded, null),
            "home_screen_nav_bar_location" to valueOrDefault(homeScreenNavBarLocation, null),
            "landmark_type" to valueOrDefault(landMarkType, null)
        )
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()

        // Empty defaults are dropped here, so keys with nothing resolved never reach the bundle.
        values.forEach { (key, value) ->
            if (value.isNotBlank()) {
                bundle.putString(key, value)
            }
        }

        // Written outside the blank filter, so this key is stored even when contentType is null.
        bundle.putString("content_type", contentType)

        return bundle
    }

    fun toEventMap(): Map<String, Any> {
        // Unlike the lazy map, these lookups run again on every call.
        val customer = CustomerRepository.getInstance()?.getCustomer()
        val areaRepository = AreaManager.getInstance()
        val currentArea = areaRepository.getCurrentArea()
        val currentAreaName = currentArea?.name
        val countryCodeFromApp = CountryCodeResolver.resolveCountryCode(EasyApp.getInstance())

        // The six added keys skip the blank filter and may be empty strings. On a shared key, the
        // right-hand map would win, but none of its keys overlap with the lazy map.
        return values.filterValues { it.isNotBlank() } + mapOf(
            "app_version" to valueOrDefault(appVersion, "427"),
            "passenger_id" to valueOrDefault(passengerId, customer?.id),
            "language" to valueOrDefault(language, Locale.getDefault().language),
            "city_name" to valueOrDefault(cityName, currentAreaName),
            "country_code" to valueOrDefault(countryCode, countryCodeFromApp),
            "existing_user" to valueOrDefault(existingUser, customer?.isExistingUser()?.toString())
        )
    }
}
