/*
 * Holds the area configuration that Gson reads from a JSON response into a single, mostly
 * read-only data class. Each property is bound to its JSON key through @SerializedName, so the
 * Kotlin name can differ from the key, as with "csymbol" for currencySymbol or "dashboard_v3" for
 * banners. Nested objects are read into the types named in the constructor, such as MapCenter,
 * PaymentRulesConfigs and Banner. An ApiError can arrive in the same object as the config fields.
 */
package me.com.bravono.infrastructure.network.response.config

import com.google.gson.annotations.SerializedName
import me.com.bravono.models.ApiError
import me.com.bravono.models.ReferralTemplate

data class AreaConfigResponse
(
    @SerializedName("account_deactivation_grace_period")
    val accountDeactivationGracePeriod: Int = 0,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("conditions_url")
    val conditionsUrl: String = "",
    @SerializedName("csymbol")
    val currencySymbol: String? = null,
    @SerializedName("ccode")
    val currencyCode: String? = null,
    @SerializedName("map_center")
    val mapCenterLocation: MapCenter? = null,
    @SerializedName("fare_estimate")
    val fareEstimateEnabled: Boolean = false,
    @SerializedName("geohashes")
    val geohashes: List<String>? = null,
    @SerializedName("is_referral_enabled")
    val isReferralEnabled: Boolean = false,
    @SerializedName("referral_template")
    val referralTemplate: String? = null,
    @SerializedName("referral_template_locale")
    val referralTemplateLocale: List<ReferralTemplate>? = ArrayList(),
    @SerializedName("payment_rules")
    val paymentRules: PaymentRulesConfigs? = null,
    @SerializedName("additional_fields")
    val additionalFields: Map<String, String>? = null,
    @SerializedName("easy_locus_key")
    val authLocusToken:String?=null,
    @SerializedName("belnefen_config")
    val belnefenConfig: BelnefenConfig?=null,
    @SerializedName("upsell_banner_priority")
    val upsellBannerPriority: UpsellBannerPriority?=null,
    @SerializedName("country")
    val country: Country?=null,
    @SerializedName("time_stamp")
    val timeStamp: Long = 0,
    @SerializedName("show_confirm_destination_on_drag")
    val showConfirmDestinationOnDrag: Boolean = false,
    @SerializedName("upfront_fixed_fare_enabled")
    val fixedUpfrontFare: Boolean = false,
    @SerializedName("curfew_line_1")
    val curfewLineOne : String?= null,
    @SerializedName("curfew_line_2")
    val curfewLineTwo : String?= null,
    @SerializedName("help_center_enabled")
    val helpCenterEnabled: Boolean = false,
    @SerializedName("emergency_number")
    val emergencyNumber :String? = null,
    @SerializedName("ccard_hold_amount_message")
    val cardHolderAmountMessage : String? = null,
    @SerializedName("tabby_hold_amount_message")
    val tabbyPayHoldAmountMessage : String? = null,
    @SerializedName("error")
    val error :ApiError? = null,
    @SerializedName("brame_link")
    val brameLink :String? = null,
    @SerializedName("brame_text_ar")
    val brameTextAr :String? = null,
    @SerializedName("brame_text_en")
    val brameTextEn :String? = null,
    @SerializedName("is_dynamic_service")
    val isDynamicService :Boolean = false,
    @SerializedName("proxy_services")
    val proxyServices:List<ProxyService>?=ArrayList(),
    @SerializedName("dashboard_v3")
    val banners: ArrayList<Banner>? = null,
    @SerializedName("feature_banner")
    val featureBanner: ArrayList< FeatureBanner>? = null,
    @SerializedName("subscription")
    var subscription: Subscription? = null,
    @SerializedName("ride_banners")
    var rideBanners: ArrayList<BannerItem>? = null,
    @SerializedName("call_support_number_passenger")
    var callSupportNumber: String? = null,
    @SerializedName("ride_scheduling_configs")
    val rideSchedulingConfigs: RideSchedulingConfigs?= null,
    @SerializedName("rcrc")
    val rcrc :RCRC? = null
)
