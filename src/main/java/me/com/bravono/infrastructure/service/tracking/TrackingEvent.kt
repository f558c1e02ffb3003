package me.com.bravono.infrastructure.service.tracking

import android.os.Bundle

/**
 * The parameters of one analytics event. Only the values that are set are sent; each goes under
 * the snake_case form of its name (screenName as "screen_name").
 */
data class TrackingEvent @JvmOverloads constructor(
    val screenName: String? = null,
    val action: String? = null,
    val eventName: String? = null,
    val eventCategory: String? = null,
    val eventAction: String? = null,
    val eventSource: String? = null,
    val eventDescription: String? = null,
    val type: String? = null,
    val service: String? = null,
    val bannerName: String? = null,
    val buttonName: String? = null,
    val buttonValue: String? = null,
    val key: String? = null,
    val value: Any? = null,
    val name: String? = null,
    val actionName: String? = null,
    val actionResult: String? = null,
    val actionSource: String? = null,
    val clickContext: String? = null,
    val source: String? = null,
    val entryScreen: String? = null,
    val fromScreen: String? = null,
    val screenToRedirect: String? = null,
    val redirectUrl: String? = null,
    val landmarkName: String? = null,
    val landmarkCategory: String? = null,
    val landmarkAction: String? = null,
    val pickupLandmarkName: String? = null,
    val landMark: String? = null,
    val destinationLandmark: String? = null,
    val mainLandmark: String? = null,
    val addressText: String? = null,
    val guidanceLandmarkId: Any? = null,
    val poiCategoryId: String? = null,
    val promoCode: String? = null,
    val rideFlowSource: String? = null,
    val subscriptionScreenPreviousVersion: String? = null,
    val requestTimeStamp: String? = null,
    val responseStatus: String? = null,
    val details: Any? = null,
    val phone: String? = null,
    val isValidPhone: Any? = null,
    val activeFlag: Any? = null,
    val balanceLow: Any? = null,
    val booking: Any? = null,
    val chatMessage: Any? = null,
    val proxyParam: Any? = null
) {

    private fun values(): List<Pair<String, Any?>> =
        listOf(
            "screen_name" to screenName,
            "action" to action,
            "event_name" to eventName,
            "event_category" to eventCategory,
            "event_action" to eventAction,
            "event_source" to eventSource,
            "event_description" to eventDescription,
            "type" to type,
            "service" to service,
            "banner_name" to bannerName,
            "button_name" to buttonName,
            "button_value" to buttonValue,
            "key" to key,
            "value" to value,
            "name" to name,
            "action_name" to actionName,
            "action_result" to actionResult,
            "action_source" to actionSource,
            "click_context" to clickContext,
            "source" to source,
            "entry_screen" to entryScreen,
            "from_screen" to fromScreen,
            "screen_to_redirect" to screenToRedirect,
            "redirect_url" to redirectUrl,
            "landmark_name" to landmarkName,
            "landmark_category" to landmarkCategory,
            "landmark_action" to landmarkAction,
            "pickup_landmark_name" to pickupLandmarkName,
            "land_mark" to landMark,
            "destination_landmark" to destinationLandmark,
            "main_landmark" to mainLandmark,
            "address_text" to addressText,
            "guidance_landmark_id" to guidanceLandmarkId,
            "poi_category_id" to poiCategoryId,
            "promo_code" to promoCode,
            "ride_flow_source" to rideFlowSource,
            "subscription_screen_previous_version" to subscriptionScreenPreviousVersion,
            "request_time_stamp" to requestTimeStamp,
            "response_status" to responseStatus,
            "details" to details,
            "phone" to phone,
            "is_valid_phone" to isValidPhone,
            "active_flag" to activeFlag,
            "balance_low" to balanceLow,
            "booking" to booking,
            "chat_message" to chatMessage,
            "proxy_param" to proxyParam
        )

    /** The set values, for the event trackers that take a map. */
    fun toProperties(): Map<String, Any> {
        val properties = LinkedHashMap<String, Any>()
        values().forEach { (key, value) -> if (value != null) properties[key] = value }
        return properties
    }

    /** The set values as text, for Firebase Analytics. */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        values().forEach { (key, value) -> if (value != null) bundle.putString(key, value.toString()) }
        return bundle
    }
}
