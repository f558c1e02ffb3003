/*
 * Area holds one service area's configuration as read from JSON through Gson's @SerializedName
 * keys, and is Serializable so it can be stored or passed as one object. Identity rests on code
 * alone: equals, hashCode and toString all read only that field. Whether a location falls in the
 * area is a prefix test of a geohash against the geohashes list; the companion functions add
 * handling for a null area and a blank geohash. After the area is parsed, applyServiceFilters
 * walks proxyServices and bannerModels and sets each entry's order flag from a list of
 * ServiceFilter, matching on the service param.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import me.com.bravono.infrastructure.network.response.config.BannerItem
import me.com.bravono.infrastructure.network.response.config.FeatureBanner
import me.com.bravono.infrastructure.network.response.config.RCRC
import me.com.bravono.infrastructure.network.response.config.RideSchedulingConfigs
import me.com.bravono.infrastructure.network.response.config.Subscription
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.models.enums.BannerCTAType
import me.com.bravono.models.enums.CTAType

/**
 * The class has an implicit no-argument constructor, so a deserializer that calls it starts every
 * field from the defaults below, and keys missing from the JSON keep those defaults.
 */
class Area : Serializable {


    /**
     * Two areas with the same code are equal and hash alike, whatever their other fields hold.
     */
    @SerializedName("code")
    @JvmField
    var code: String = ""
    /** Whether customers of this area verify their phone (the older PhoneVerificationActivity). */
    @SerializedName("enable_phone_verification")
    @JvmField
    var enablePhoneVerification: Boolean = false
    /** The number the older sign-in screen dials for "contact us". */
    @SerializedName("contact_us_number")
    @JvmField
    var contactUsNumber: String? = null
    @SerializedName("conditions_url")
    @JvmField
    var conditionsUrl: String = ""
    @SerializedName("privacy_url")
    @JvmField
    var privacyUrl: String = ""
    @SerializedName("csymbol")
    @JvmField
    var currencySymbol: String = ""
    @SerializedName("ccode")
    @JvmField
    var currencyCode: String = ""
    @SerializedName("pooling_interval")
    @JvmField
    var poolingInterval: Long = 0
    @SerializedName("visa_checkout_enabled")
    @JvmField
    var isVisaCheckoutEnabled = false
    /** The Visa Checkout profile of the area, handed to the add-card screen's Visa button. */
    @SerializedName("visa_checkout_profile")
    @JvmField
    var visaCheckoutProfile: String? = null
    /** The area's terms of use shown on the add-card screen. */
    @SerializedName("settings")
    var settings: AreaSettings = AreaSettings()
    @SerializedName("referral_template_locale")
    var referralTemplateLocale: List<ReferralTemplate>? = ArrayList()
    @JvmField
    var defaultServiceParam: String? = String()
    @SerializedName("payment_rules")
    @JvmField
    var paymentRules: PaymentRules = PaymentRules()
    /** The area's order options, among them the payment methods offered. */
    @SerializedName("request_options")
    @JvmField
    var requestOptions: Filters = Filters()
    @SerializedName("additional_fields")
    @JvmField
    var additionalFields: Map<String, String> = HashMap()
    @SerializedName("country")
    @JvmField
    var country: Country2 = Country2()
    @SerializedName("emergency_number")
    @JvmField
    var emergencyNumber: String = ""
    @SerializedName("is_dynamic_service")
    @JvmField
    var isDynamicService: Boolean = false
    @SerializedName("proxy_services")
    @JvmField
    var proxyServices: ArrayList<ProxyService>? = ArrayList()
    /** The dashboard banner texts. */
    @SerializedName("dashboard")
    @JvmField
    var dashboard: me.com.bravono.network.api.config.models.DashboardData.DashboardBanner? = null
    @SerializedName("dashboard_v3")
    @JvmField
    var bannerModels: ArrayList<BannerModel>? = ArrayList()
    /**
     * These are the prefixes hasGeohashPrefix compares against; while this is null, every prefix
     * check returns false.
     */
    @SerializedName("geohashes")
    @JvmField
    var geohashes: List<String>? = null
    @SerializedName("featured_places")
    @JvmField
    var featuredPlaces: List<me.com.bravono.orderdelivery.model.FeaturedPlace>? = null
    @SerializedName("name")
    @JvmField
    var name: String? = null
    @SerializedName("time_stamp")
    @JvmField
    var timeStamp: Long = 0
    /**
     * Read through mapCenter, which substitutes a zero point when this is null.
     */
    @SerializedName("map_center")
    @JvmField
    var mapCenterLocation: com.google.android.gms.maps.model.LatLng? = null
    /** The intro pages' images that the first version's welcome screen shows once. */
    @SerializedName("welcome_new")
    @JvmField
    var welcomeNew: WelcomeNew? = null
    @SerializedName("rcrc")
    var rcrc: RCRC? = null
    @SerializedName("is_referral_enabled")
    @JvmField
    var isReferralEnabled: Boolean = false
    @SerializedName("belnefen_config")
    @JvmField
    var belnefenConfig: BelnefenConfig? = null
    @SerializedName("upfront_fixed_fare_enabled")
    @JvmField
    var fixedUpfrontFare: Boolean = false
    @SerializedName("fare_estimate")
    @JvmField
    var fareEstimateEnabled: Boolean = false
    @SerializedName("is_qitaf_enabled")
    @JvmField
    var isQitafEnabled: Boolean = false
    @JvmField
    var timeStampLocal: Long = 0
    /** A restricted area confirms a suggested map point only when a second look-up gives it again. */
    @SerializedName("is_restricted")
    var isRestricted: Boolean = false
    /** The purchase estimates a delivery order of this area may choose. */
    @SerializedName("estimate_prices")
    var estimatePrices: List<me.com.bravono.order.data.remote.model.EstimatePrice> = ArrayList()
    /** The purchase amount limits of the area's order checkout. */
    @SerializedName("checkout_config")
    var checkoutConfig: me.com.bravono.orderdelivery.model.CheckoutConfig? = null
    /** Whether the area takes orders now. */
    @SerializedName("is_active")
    var isActive: Boolean = false
    @SerializedName("ride_scheduling_configs")
    var rideSchedulingConfigs: RideSchedulingConfigs? = null
    @SerializedName("brame_link")
    @JvmField
    var brameLink: String? = null
    @SerializedName("brame_text_ar")
    @JvmField
    var brameTextAr: String? = null
    @SerializedName("brame_text_en")
    @JvmField
    var brameTextEn: String? = null
    @SerializedName("referral_template")
    @JvmField
    var referralTemplate: String? = null
    @SerializedName("referral_template_top")
    @JvmField
    var referralTemplateTop: String? = null
    @SerializedName("referral_template_top_locale")
    @JvmField
    var referralTemplateTopLocale: Array<ReferralTemplate>? = null
    @SerializedName("easy_locus_key")
    @JvmField
    var authLocusToken: String? = null
    @SerializedName("tabby_hold_amount_message")
    @JvmField
    var tabbyPayHoldAmountMessage: String? = null
    @SerializedName("call_support_number_passenger")
    @JvmField
    var callSupportNumber: String? = null
    @SerializedName("subscription")
    @JvmField
    var subscription: Subscription? = null
    @SerializedName("ccard_hold_amount_message")
    @JvmField
    var cardHolderAmountMessage: String? = null
    @SerializedName("cancellation_fine_config")
    @JvmField
    var cancellationFineConfig: CancellationFineConfig = CancellationFineConfig()
    @SerializedName("feature_banner")
    @JvmField
    var featureBanner: ArrayList<FeatureBanner>? = ArrayList()
    @SerializedName("upsell_banner_priority")
    @JvmField
    var upsellBannerPriority: UpsellBannerPriority? = null
    @SerializedName("curfew_line_1")
    @JvmField
    var curfewLineOne: String? = null
    @SerializedName("curfew_line_2")
    @JvmField
    var curfewLineTwo: String? = null
    @SerializedName("help_center_enabled")
    @JvmField
    var helpCenterEnabled: Boolean = false
    @SerializedName("ride_banners")
    @JvmField
    var rideBanners: ArrayList<BannerItem>? = null
    @SerializedName("account_deactivation_grace_period")
    @JvmField
    var accountDeactivationGracePeriod: Int = 0
    @SerializedName("show_confirm_destination_on_drag")
    @JvmField
    var showConfirmDestinationOnDrag: Boolean = false
    /** The v1 map screen moves its pin to the geocoded address. */
    @SerializedName("address_snap_enabled")
    var isAddressSnapEnabled: Boolean = false
    @SerializedName("error")
    @JvmField
    var error: ApiError? = null
    @SerializedName("timezone")
    @JvmField
    var timeZone: String? = null
    /** The area's donation package (charity checkout); unset where the area offers none. */
    @SerializedName("charity_package")
    lateinit var charityPackage: me.com.bravono.orderdelivery.model.CharityPackage
    /**
     * Never returns null: with no map_center it returns LatLng(0.0, 0.0), which a caller cannot
     * tell apart from a real center at those coordinates.
     */
    val mapCenter: com.google.android.gms.maps.model.LatLng
        get() = if (mapCenterLocation == null) com.google.android.gms.maps.model.LatLng(0.0, 0.0) else mapCenterLocation!!

    /**
     * Returns true only when geohashes is set, StringUtils.isNotBlank accepts the input, and at
     * least one prefix starts it. For example, with prefixes ["sv8", "thr"], "sv8d6" gives true
     * and "svx1" gives false. An empty list gives false, because any finds no match.
     */
    fun hasGeohashPrefix(geohash: String): Boolean {
        val prefixes = geohashes
        return if (prefixes != null && StringUtils.isNotBlank(geohash)) {
            prefixes.any { prefix -> geohash.startsWith(prefix) }
        } else {
            false
        }
    }

    /**
     * Despite its name, this is the same prefix test, not an exact lookup, so "sv8d6" counts as
     * contained when "sv8" is listed.
     */
    fun containsGeohash(geohash: String): Boolean = hasGeohashPrefix(geohash)

    /**
     * The javaClass comparison means an instance of a subclass never equals a plain Area, even
     * with the same code.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other == null || javaClass != other.javaClass -> false
            else -> {
                val area = other as Area
                code == area.code
            }
        }
    }

    /**
     * Hashes the same single field that equals compares, so equal areas always share a hash.
     */
    override fun hashCode(): Int {
        return code.hashCode()
    }

    /**
     * Logs and string templates show only the area code.
     */
    override fun toString(): String {
        return code
    }

    /**
     * The first filter that has a non-null isOrder and a param equal to the given one decides the
     * result. A filter whose isOrder is null is skipped even when its param matches, so a later
     * filter can still decide. With no match the result is false. Because == is null-safe, a null
     * param matches a filter whose param is null. Example: filters [(food, null), (food, true)]
     * with param food gives true.
     */
    private fun resolveIsOrder(filters: List<ServiceFilter>, param: String?): Boolean {
        var isOrder = false
        for (serviceFilter in filters) {
            if (null != serviceFilter.isOrder) {
                if (serviceFilter.param == param) {
                    isOrder = serviceFilter.isOrder!!
                    break
                }
            }
        }
        return isOrder
    }

    /**
     * Returns false when there is no error or no description text; the suffix test is exact and
     * case-sensitive.
     */
    fun hasAreaNotFoundError(): Boolean =
            error?.getDescriptionText()?.endsWith("Area not found") ?: false

    /**
     * Overwrites every entry's flag, including any is_order value the banner JSON brought. An
     * entry with no matching filter gets false, not null, and a null list is skipped.
     */
    fun applyServiceFilters(filters: List<ServiceFilter>) {
        proxyServices?.forEach { proxyService ->
            proxyService.orderFlag = resolveIsOrder(filters, proxyService.param)
        }
        bannerModels?.forEach { bannerModel ->
            bannerModel.isOrder = resolveIsOrder(filters, bannerModel.serviceParam)
        }
    }


    /**
     * These static forms take a nullable area so callers can test membership without checking for
     * null first.
     */
    companion object {
        @JvmStatic
        fun matchesGeohash(area: Area?, geohash: String): Boolean {
            // A null area never matches. When StringUtils.isBlank holds for the geohash, any
            // non-null area matches without looking at its prefixes; the instance method gives
            // false in that case. Otherwise the prefix test decides.
            return area != null && (StringUtils.isBlank(geohash) || area.hasGeohashPrefix(geohash))
        }

        /**
         * Same result as matchesGeohash. So on blank input it returns true, while the instance
         * containsGeohash returns false.
         */
        @JvmStatic
        fun containsGeohash(area: Area?, geohash: String): Boolean = matchesGeohash(area, geohash)
    }

    /**
     * Both parameters have defaults, so Kotlin also generates a no-argument constructor. A missing
     * key leaves its priority null.
     */
    data class UpsellBannerPriority(
            @SerializedName("subscription") var subscription: Int? = null,
            @SerializedName("belnefen") var belnefen: Int? = null
    )

    class ProxyService : Serializable {
        @SerializedName("param")
        @JvmField
        var param: String? = null
        @SerializedName("icon")
        @JvmField
        var icon: String? = null
        @SerializedName("name")
        @JvmField
        var name: String? = null
        @SerializedName("cta")
        @JvmField
        var cta: CTAType? = null
        @SerializedName("isEnable")
        @JvmField
        var isEnable: Boolean? = null
        @SerializedName("description")
        @JvmField
        var description: String? = null
        @SerializedName("tag")
        @JvmField
        var tag: String? = null
        /**
         * Not read from JSON; only applyServiceFilters sets it, from this service's param.
         */
        var orderFlag: Boolean? = null
        @SerializedName("dynamic_service_status")
        @JvmField
        var dynamicServiceStatus: String? = null
        @SerializedName("id")
        @JvmField
        var serviceId: String? = null
        @SerializedName("scope")
        @JvmField
        var scope: String? = null
    }

    class BannerModel : Serializable {
        @SerializedName("banner_image_url")
        @JvmField
        var imageUrl: String? = null
        @SerializedName("banner_service_param")
        @JvmField
        var serviceParam: String? = null
        @SerializedName("cta_link")
        @JvmField
        var ctaLink: String? = null
        @SerializedName("banner_cta")
        @JvmField
        var bannerCta: BannerCTAType? = null
        /**
         * Although parsed from is_order, applyServiceFilters replaces it using serviceParam, so
         * the JSON value survives only if that method is never called.
         */
        @SerializedName("is_order")
        @JvmField
        var isOrder: Boolean? = null
        /**
         * Keeps -1 when the key is missing.
         */
        @SerializedName("duration_in_seconds")
        @JvmField
        var durationInSeconds = -1

        /**
         * Keeps 1 when the key is missing.
         */
        @SerializedName("display_order")
        @JvmField
        var displayOrder = 1
    }

    class AreaSettings : Serializable {
        @SerializedName("terms_use")
        @JvmField
        var termsUse: String? = null
        @SerializedName("terms_use_url")
        @JvmField
        var termsUseUrl: String? = null
    }

    /**
     * Country2 is read from the area's country object; acronym keeps an empty string when its key
     * is absent.
     */
    class Country2 : Serializable {
        @SerializedName("acronym")
        var acronym: String = ""

        /** The country code: the acronym under the name the screens use. */
        val code: String
            get() = acronym
    }

    /**
     * Every parameter has a default, so a no-argument constructor exists and missing keys keep
     * these values. requiresLinkedAccount alone is a nullable Boolean, so an absent key stays null
     * rather than false.
     */
    class BelnefenConfig(
            @SerializedName("enable_burn") var enableBurn: Boolean = false,
            @SerializedName("enable_earn") var enableEarn: Boolean = false,
            @SerializedName("show_upsell_banner_for_successful_transaction") var showUpsellBannerForSuccessfulTransaction: Boolean = false,
            @SerializedName("upsell_banner_headline_key") var upsellBannerHeadlineKey: String? = null,
            @SerializedName("requires_linked_account") var requiresLinkedAccount: Boolean? = null
    )
}
