/*
 * Sends analytics events and user profile updates to the CleverTap SDK through one shared tracker
 * that also turns push-amp payloads into notifications. Most public track methods build a small
 * map of event-specific keys and pass it through addCommonProperties, which lays it over session,
 * customer, ride and area values before sendEvent pushes it. A few methods send their map without
 * that merge, and the profile methods use buildDetailedProperties with pushProfile or onUserLogin
 * instead. initialize must run first: until it stores the CleverTapAPI, every event and profile
 * call reaches a null reference and is dropped without error.
 */
package me.com.bravono.infrastructure.service.tracking.clevertap

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.telephony.TelephonyManager
import app.startup.AppState
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.HashMap
import java.util.Locale
import com.clevertap.android.sdk.pushnotification.amp.CTPushAmpListener
import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.tracking.LocationJsonProvider
import me.com.bravono.infrastructure.service.utils.core.DateUtils2
import me.com.bravono.infrastructure.service.utils.AppUtils
import me.com.bravono.models.Receipt
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import app.velverel.RideHailingRequest
import app.ride.request.RideRequestHolder
import app.network.CaptureSession

/**
 * Callers cannot construct the tracker because the constructor is private; they use the
 * companion's instance. It implements CTPushAmpListener so that initialize can register this same
 * object for push-amp payloads.
 */
class CleverTapEventTracker private constructor() : CTPushAmpListener {

    /**
     * This is null until initialize assigns it, and the private setter means only this class can
     * replace it. Callers outside can read it but cannot swap in another SDK instance.
     */
    var cleverTapApi: CleverTapAPI? = null
        private set

    /**
     * The safe call means an event raised before initialize is discarded: nothing is queued, and
     * it is not re-sent once the SDK exists. A null property map is passed through to pushEvent
     * unchanged.
     */
    private fun sendEvent(eventName: String, eventProperties: Map<String, Any>?) {
        cleverTapApi?.pushEvent(eventName, eventProperties)
    }

    // Adds the session, customer, ride and area properties shared by every event.
    private fun addCommonProperties(params: Map<String, Any>?): MutableMap<String, Any> {
        // A fresh HashMap is built on each call, so the caller's map is never written to.
        // Returning it as mutable lets callers such as trackPromoCodeApplied and
        // trackDashboardPresented add keys afterwards.
        val properties = HashMap<String, Any>()

        // Flow params go in first, so any flow key with the same name as shop_country, Identity,
        // ride_id, current_city or a caller key is overwritten by the steps below.
        properties.putAll(CaptureSession.getFlowParams())
        val customer = CustomerRepositoryImpl.getInstance()?.customer
        val rideId = AppState.rideManager.rideRequest?.rideId
        // The cast assumes the system returns a TelephonyManager for TELEPHONY_SERVICE; the
        // country code comes from the current network, not from the SIM.
        val telephonyManager = EasyApp.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        telephonyManager.networkCountryIso?.let {
            // For example, a network ISO code of "ae" is stored as "AE".
            properties["shop_country"] = it.uppercase(Locale.getDefault())
        }
        // Only the customer id is taken here; email, phone and name are added only by
        // buildDetailedProperties for profile pushes.
        if (customer != null) {
            customer.id?.let { properties["Identity"] = it }
        }
        rideId?.let { properties["ride_id"] = it }
        AreaManager.getInstance().currentArea?.name?.let { properties["current_city"] = it }

        // Caller keys are applied last and win any clash. For example, params containing ride_id =
        // "R2" replace the ride id read from the ride manager.
        params?.forEach { (key, value) -> properties[key] = value }

        return properties
    }

    /**
     * Landmark keys are written straight into the map the caller passed, and then the whole map is
     * merged over the common properties. Because caller keys win that merge, a ride_id already in
     * the map, as in trackRideCompleted, replaces the ride manager's value.
     */
    private fun sendRideEvent(rideRequest: RideHailingRequest, properties: MutableMap<String, Any>, event: String) {
        rideRequest.pickupAddress?.landmarkParam?.let { pickupLandmarkParam ->
            properties["pickup_landmark_type"] = pickupLandmarkParam.landmarkCategoryId
            // Missing names become empty strings, so each of the three pickup keys is present
            // whenever a pickup landmark exists.
            properties["pickup_landmark_name"] = pickupLandmarkParam.landmarkName ?: ""
            properties["pickup_landmark_point"] = pickupLandmarkParam.pickupLandmarkName ?: ""
        }
        // Drop-off uses the same three-key shape as pickup, but its point value comes from
        // destinationLandmarkName.
        rideRequest.dropOffAddress?.landmarkParam?.let { dropoffLandmarkParam ->
            properties["dropoff_landmark_type"] = dropoffLandmarkParam.landmarkCategoryId
            properties["dropoff_landmark_name"] = dropoffLandmarkParam.landmarkName ?: ""
            properties["dropoff_landmark_point"] = dropoffLandmarkParam.destinationLandmarkName ?: ""
        }
        sendEvent(event, addCommonProperties(properties))
    }

    // Builds the full customer, device and location property set used for profile updates.
    private fun buildDetailedProperties(params: Map<String, Any>?): MutableMap<String, Any> {
        // Unlike addCommonProperties, this map does not start from the capture-session flow
        // params; it holds profile, device and location values only.
        val properties = HashMap<String, Any>()

        val customer = CustomerRepositoryImpl.getInstance()?.customer
        val rideId = AppState.rideManager.rideRequest?.rideId
        val telephonyManager = EasyApp.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        telephonyManager.networkCountryIso?.let {
            properties["shop_country"] = it.uppercase(Locale.getDefault())
        }

        // Each customer field is added only when it is non-null, so a customer with no email sends
        // neither Email nor md5_email.
        if (customer != null) {
            customer.id?.let { properties["Identity"] = it }
            customer.email?.let { properties["Email"] = it }
            customer.emailMd5?.let { properties["md5_email"] = it }
            customer.phone?.let { properties["Phone"] = it }
            customer.countryCode?.let { properties["customer_country_code"] = it }
            customer.name?.let { properties["Name"] = it }
        }

        rideId?.let { properties["ride_id"] = it }
        // The app version and the four device values below are added on every call, with no null
        // checks.
        properties["app_version"] = AppUtils.getAppVersionCode()
        properties["display_size"] = AppUtils.getScreenDiagonal()
        properties["device_manufacturer"] = AppUtils.getManufacturer()
        properties["device_model"] = AppUtils.getModel()
        properties["device"] = AppUtils.getDevice()

        AreaManager.getInstance().currentArea?.name?.let { properties["current_city"] = it }
        // The geolocation JSON and the raw Lat and Lng values are independent: either one can be
        // present while the other is missing.
        LocationJsonProvider.getLocationJson()?.let { properties["geolocation"] = it }
        // Lat and Lng each read lastLocation separately, and each is added only when a location is
        // available.
        LocationTrackingService.lastLocation?.let { properties["Lat"] = it.latitude }
        LocationTrackingService.lastLocation?.let { properties["Lng"] = it.longitude }
        properties["advertising_id"] = AppPreferences.getAdvertisingId()

        // As in addCommonProperties, caller keys are applied last and override any detailed value
        // with the same name.
        params?.forEach { (key, value) -> properties[key] = value }

        return properties
    }

    /**
     * The second argument is stored under star_rating whatever it holds. For example,
     * trackRebookRide sends rebook_ride with star_rating = "ride_detail".
     */
    private fun sendRatedEvent(eventName: String, stars: String) {
        sendEvent(eventName, addCommonProperties(mapOf("star_rating" to stars)))
    }

    /**
     * The event name is always app_shortcut, and the argument becomes the star_rating value. For
     * example, trackCreateRide sends app_shortcut with star_rating = "create_ride".
     */
    private fun sendShortcutEvent(stars: String) {
        sendEvent("app_shortcut", addCommonProperties(mapOf("star_rating" to stars)))
    }

    /**
     * Repeat calls return the stored instance at once and skip the SDK setup, listener
     * registration, location and channel steps below.
     */
    fun initialize(application: Application): CleverTapAPI {
        if (cleverTapApi != null) {
            return cleverTapApi!!
        }
        // SDK logging is turned off before the default instance is created.
        CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.OFF)
        cleverTapApi = CleverTapAPI.getDefaultInstance(application)
        // Registering this object routes push-amp payloads to onPushAmpPayloadReceived.
        cleverTapApi?.setCTPushAmpListener(this)

        // The Location is built with the provider name "gps" and only holds the fallback
        // coordinates copied in below.
        val location = Location("gps")
        // If there are no fallback coordinates, the !! throws NullPointerException. That exception
        // is caught, so the location step is skipped and initialization still finishes. The catch
        // also covers any NullPointerException raised inside the setLocation call.
        try {
            location.latitude = LocationTrackingService.getFallbackLatLng()!!.latitude
            // getFallbackLatLng is called once for latitude and once for longitude.
            location.longitude = LocationTrackingService.getFallbackLatLng()!!.longitude
            cleverTapApi?.setLocation(location)
        } catch (ignore: NullPointerException) {
            // No fallback location available yet
        }
        // This turns on the SDK's device network information reporting for this instance.
        cleverTapApi?.enableDeviceNetworkInfoReporting(true)
        // The channel uses maximum importance, and the id comes from CleverTapKeys. It is created
        // only on the first successful initialize, because later calls return before this step.
        CleverTapAPI.createNotificationChannel(application, CleverTapKeys.NotificationChannel2.CT_ZALNEVIA, "CleverTapRideapp", "Default channel for CT notifications", NotificationManager.IMPORTANCE_MAX, true)
        // Throws if the value assigned from CleverTapAPI.getDefaultInstance is null.
        return cleverTapApi!!
    }

    /**
     * The Bundle, despite its parameter name, is the payload itself; it is handed with the
     * application context to the SDK, which builds the notification.
     */
    override fun onPushAmpPayloadReceived(clevertapID: Bundle?) {
        CleverTapAPI.createNotification(EasyApp.app, clevertapID)
    }

    /**
     * This sends the full detailed profile set, with no extra keys, as a profile update on the
     * current user.
     */
    fun pushProfile() {
        cleverTapApi?.pushProfile(buildDetailedProperties(null))
    }

    /**
     * This sends the same set as pushProfile, but through onUserLogin, which the SDK uses to
     * identify the user and may switch to another profile when the Identity differs.
     */
    fun updateProfile() {
        cleverTapApi?.onUserLogin(buildDetailedProperties(null))
    }

    /**
     * This has the same body as trackEventByName: the event carries only the common properties.
     */
    fun trackEvent(eventName: String) {
        sendEvent(eventName, addCommonProperties(null))
    }

    fun trackEventByName(eventName: String) {
        sendEvent(eventName, addCommonProperties(null))
    }

    /**
     * Only the caller's map is sent: no flow, customer, ride or area keys are added.
     */
    fun trackCustomEvent(eventName: String, params: Map<String, Any>) {
        sendEvent(eventName, params)
    }

    /**
     * The default is an empty map, so a call with only a name sends just the common properties.
     */
    fun trackEventWithParams(eventName: String, params: Map<String, Any> = LinkedHashMap()) {
        sendEvent(eventName, addCommonProperties(params))
    }

    /**
     * Null arguments are left out rather than sent as empty values; trackEventFrom("x", null)
     * sends only the common keys.
     */
    fun trackEventFrom(eventName: String, from: String?, categoryType: String? = null) {
        val params = HashMap<String, Any>()
        from?.let { params["interacted_from"] = it }
        categoryType?.let { params["category_type"] = it }
        sendEvent(eventName, addCommonProperties(params))
    }

    /**
     * Later pairs overwrite earlier ones with the same key. For example, [("a","1"), ("a","2")]
     * sends a = "2".
     */
    fun trackEventWithPairs(eventName: String, params: List<Pair<String, String>>) {
        val parameters = HashMap<String, Any>()
        params.forEach { parameters[it.first] = it.second }
        sendEvent(eventName, addCommonProperties(parameters))
    }

    /**
     * service_category is always sent, while service_type appears only when service is non-null.
     */
    fun trackServiceCarSelected(service: String?, category: String) {
        val params = HashMap<String, Any>()
        service?.let { params["service_type"] = it }
        params["service_category"] = category
        sendEvent("Service Car Selected", addCommonProperties(params))
    }

    /**
     * This map is sent without addCommonProperties, so the event carries no customer, ride or area
     * keys.
     */
    fun trackBannerClicked(type: String, category: String) {
        val params = HashMap<String, Any>()
        params["service_type"] = type
        params["service_category"] = category
        sendEvent("Banner Clicked", params)

    }

    /**
     * Like trackBannerClicked, this sends only the screen reference, with no common properties.
     */
    fun trackSavedPlacesClicked(screenReference: String) {
        val params = HashMap<String, Any>()

        params["screen_reference"] = screenReference
        sendEvent("Saved Places Clicked", params)
    }

    /**
     * This sends only the two keys given; no common properties are merged.
     */
    fun trackSavedPlacesSelected(locationFor: String, screenReference: String) {
        val params = HashMap<String, Any>()

        params["location_for"] = locationFor
        params["screen_reference"] = screenReference
        sendEvent("Saved Places Selected", params)
    }

    /**
     * This also goes straight to sendEvent without the common properties.
     */
    fun trackProxyServiceSelected(name: String, type: String) {
        val params = HashMap<String, Any>()
        params["service_type"] = type
        params["proxy_service_name"] = name
        sendEvent("Proxy Service Selected", params)
    }

    /**
     * The key is a profile attribute name, so the value is stored on the user profile rather than
     * attached to an event.
     */
    fun trackLastDefaultPaymentMethodSelected(paymentMethod: String) {
        val params = HashMap<String, Any>()
        params["Last Default Payment Method Selected"] = paymentMethod
        // Goes through pushProfile with the full detailed property set, the same call pushProfile makes,
        // rather than through sendEvent.
        val properties = buildDetailedProperties(params)
        cleverTapApi?.pushProfile(properties)
    }

    fun trackChangePaymentSelected(paymentMethod: String?) {
        val params = HashMap<String, Any>()
        paymentMethod?.let { params["selected_payment_method"] = it }
        // A null payment method yields an event with only the common properties.
        sendEvent("Change Payment Selected", addCommonProperties(params))
    }

    fun trackPromoCodeClicked() {
        sendEvent("Promo Code Clicked", addCommonProperties(null))
    }

    fun trackPromoCodeApplied(promoName: String?) {
        // The promo name is added after the common merge, so it would replace a flow param also
        // named PromoName. toMap then sends a copy of the map.
        val properties = addCommonProperties(null)
        promoName?.let { properties["PromoName"] = it }
        sendEvent("Promo Code Applied", properties.toMap())
    }

    fun trackInvalidPromoCodeAdded(promoError: String?) {
        val params = HashMap<String, Any>()
        promoError?.let { params["promo_error"] = it }
        // promo_error is present only when an error text is supplied.
        sendEvent("Invalid Promo Code Added", addCommonProperties(params))
    }

    fun trackRebookRide() {
        // The second argument ends up as the star_rating value, through sendRatedEvent.
        sendRatedEvent("rebook_ride", "ride_detail")
    }

    fun trackRebookRideHistory() {
        sendRatedEvent("rebook_ride", "ride_history")
    }

    /**
     * Unlike trackRebookRide, this goes out as an app_shortcut event with star_rating =
     * "rebook_ride".
     */
    fun trackRebookRideShortcut() {
        sendShortcutEvent("rebook_ride")
    }

    fun trackReverseRebookRide() {
        sendRatedEvent("reverse_rebook_ride", "ride_detail")
    }

    fun trackReverseRebookRideHistory() {
        sendRatedEvent("reverse_rebook_ride", "ride_history")
    }

    fun trackCreateRide() {
        sendShortcutEvent("create_ride")
    }

    fun trackNotificationReceived(eventId: String?) {
        val params = HashMap<String, Any>()
        eventId?.let { params["campaign_identifier"] = it }
        // campaign_identifier is attached only for a non-null id.
        sendEvent("NOTIFICATION RECEIVED", addCommonProperties(params))
    }

    fun trackTicketDetailsScreen() {
        sendEvent("ticket_details_sv", addCommonProperties(null))
    }

    fun trackReportAnIssueTap() {
        sendEvent("report_an_issue_tap", addCommonProperties(null))
    }

    fun trackHelpCenterScreen() {
        sendEvent("help_center_screen_sv", addCommonProperties(null))
    }

    fun trackAutoMapLinkDetected() {
        sendEvent("auto_map_link_detected", addCommonProperties(null))
    }

    fun trackSearchLocationMapLinkPasted(mapUrl: String?) {
        sendEvent("search_location_map_link_pasted", addCommonProperties(null))
    }

    fun trackCreateRideFromAutoMapLink() {
        sendEvent("create_ride_from_auto_map_link", addCommonProperties(null))
    }

    fun trackHelpCenterCategoriesScreen() {
        sendEvent("help_center_categories_sv", addCommonProperties(null))
    }

    fun trackReportAnIssueScreen() {
        sendEvent("report_an_issue_screen_sv", addCommonProperties(null))
    }

    fun trackInboxTap() {
        sendEvent("inbox_tap", addCommonProperties(null))
    }

    fun trackInboxDetailScreen() {
        sendEvent("inbox_detail_screen_sv", addCommonProperties(null))
    }

    fun trackPromotionalSwitch(enabled: Boolean? = null, checkboxState: String? = null) {
        sendEvent("promotional_switch", addCommonProperties(null))
    }

    /**
     * The map passed to the second addCommonProperties already holds a full set of common keys, so
     * those values, applied last, replace the fresh ones. In effect the event carries the first
     * snapshot plus the two added keys.
     */
    fun trackConfirmationScreenPresented(dashboardVariant: String) {
        val properties = addCommonProperties(null)
        properties["dynamic_link_app_id"] = RidePreferences.getStringPref("app_id")
        properties["dashboardVariant"] = dashboardVariant
        sendEvent("Confirmation Screen Presented", addCommonProperties(properties))
    }

    /**
     * This starts from the common properties and sends the result directly, so there is no second
     * merge. The dynamicLink Int is stored as-is under "Dynamic Service Status".
     */
    fun trackDashboardPresented(dlError: String, dashboardVariant: String, locationPermission: String, dynamicLink: Int) {
        val properties = addCommonProperties(null)
        // The remote config flag is read at call time, so its value reflects whatever config is
        // active when the dashboard appears.
        properties["saved_places_visibility"] = RemoteConfigProvider.getBooleanConfig("show_saved_places")
        properties["dynamic_link_app_id"] = RidePreferences.getStringPref("app_id")
        properties["dynamic_link_error"] = dlError
        properties["dashboardVariant"] = dashboardVariant
        properties["location_status"] = locationPermission
        properties["Dynamic Service Status"] = dynamicLink
        // Subscription Slider is "Yes" only when the area's subscription is enabled and the
        // customer has no subscription package id. It is "No" in the other two cases, and the key
        // is absent when there is no current area or the area has no subscription.
        AreaManager.getInstance().currentArea?.subscription?.let {
            if (it.isEnabled == true) {
                if (CustomerRepositoryImpl.getInstance().customer.subscriptionPackageId.isNullOrEmpty()) {
                    properties["Subscription Slider"] = "Yes"
                } else {
                    properties["Subscription Slider"] = "No"
                }
            } else {
                properties["Subscription Slider"] = "No"
            }
        }
        sendEvent("Dashboard Presented", properties)
    }

    fun trackSavedPlacesScreenPresented() {
        sendEvent("Saved Places Screen Presented", addCommonProperties(null))
    }

    fun trackAddNewCreditCardRequested() {
        sendEvent("Add New Credit Card Requested", addCommonProperties(null))
    }

    fun trackRideRequestPresented() {
        sendEvent("Ride request presented", addCommonProperties(null))
    }

    fun trackConfirmDestinationViewPresented() {
        sendEvent("Confirm Destination View Presented", addCommonProperties(null))
    }

    fun trackMyCardsClicked() {
        sendEvent("My Cards Clicked", addCommonProperties(null))
    }

    fun trackWalletClicked() {
        sendEvent("Wallet Clicked", addCommonProperties(null))
    }

    fun trackMyCardsScreenPresented() {
        sendEvent("My Cards Screen Presented", addCommonProperties(null))
    }

    fun trackPaymentMethodClicked() {
        sendEvent("Payment Method Clicked", addCommonProperties(null))
    }

    fun trackPaymentMethodsToolTipShown() {
        sendEvent("Click Payment Methods ToolTip Shown", addCommonProperties(null))
    }

    fun trackAddNewCardClicked() {
        sendEvent("Add New Card Clicked", addCommonProperties(null))
    }

    fun trackTermsAndConditionsClicked() {
        sendEvent("Terms and Conditions Clicked", addCommonProperties(null))
    }

    fun trackAddCardClicked() {
        sendEvent("Add Card Clicked", addCommonProperties(null))
    }

    fun trackCreditCardAdded() {
        sendEvent("Credit Card Added Successfully", addCommonProperties(null))
    }

    fun trackCreditCardSaved() {
        sendEvent("Credit Card Saved", addCommonProperties(null))
    }

    fun trackTabbyRegistrationCompleted() {
        sendEvent("Tabby Registration Completed Successfully", addCommonProperties(null))
    }

    fun trackRequestRideUsingTabbyFailed() {
        sendEvent("Request Ride Using Tabby Failed", addCommonProperties(null))
    }

    fun trackTabbyRegistrationFailed() {
        sendEvent("Tabby Registration Failed", addCommonProperties(null))
    }

    fun trackCreditCardNotAdded(errorCode: Int?) {
        val params = HashMap<String, Any>()
        // error_code is an Int and is sent only when the caller has one.
        errorCode?.let { params["error_code"] = it }
        sendEvent("Credit Card Not Added Successfully", addCommonProperties(params))
    }

    fun trackRenewBannerClicked(subscriptionStatus: String?, lastPaymentMethod: String?) {
        val params = HashMap<String, Any>()
        subscriptionStatus?.let { params["subscription_status"] = it }
        lastPaymentMethod?.let { params["last_payment_method"] = it }
        sendEvent("Renew Banner Clicked", addCommonProperties(params))
    }

    fun trackLogoutConfirmed(customerEmail: String?, userConfirmed: Boolean) {
        val params = HashMap<String, Any>()
        customerEmail?.let { params["logout_customer_email"] = it }
        // user_confirmed is always present, while the email is optional.
        params["user_confirmed"] = userConfirmed
        sendEvent("Logout Confirmed", addCommonProperties(params))
    }

    fun trackSubscriptionActivated(subscriptionStatus: String?, lastPaymentMethod: String?, paymentMethod: String?) {
        val params = HashMap<String, Any>()
        subscriptionStatus?.let { params["subscription_status"] = it }
        lastPaymentMethod?.let { params["last_payment_method"] = it }
        paymentMethod?.let { params["Payment Method"] = it }
        sendEvent("Subscription Activated", addCommonProperties(params))
    }

    fun trackSubscriptionConfirmationScreen(subscriptionStatus: String?, lastPaymentMethod: String?) {
        val params = HashMap<String, Any>()
        subscriptionStatus?.let { params["subscription_status"] = it }
        lastPaymentMethod?.let { params["last_payment_method"] = it }
        sendEvent("Subscription Confirmation Screen", addCommonProperties(params))
    }

    fun trackSubscriptionHookClicked(screenName: String?, subscriptionStatus: String?, lastPaymentMethod: String?, source: String = "") {
        val params = HashMap<String, Any>()
        // Screen Reference here uses a spaced, capitalized key, unlike screen_reference in the
        // saved-places events.
        screenName?.let { params["Screen Reference"] = it }
        subscriptionStatus?.let { params["subscription_status"] = it }
        lastPaymentMethod?.let { params["last_payment_method"] = it }
        sendEvent("Subscription Hook Clicked", addCommonProperties(params))
    }

    fun trackSubscriptionLandingPage(userStatus: String) {
        val params = HashMap<String, Any>()
        params["User Status"] = userStatus
        sendEvent("Subscription Landing Page", addCommonProperties(params))
    }

    fun trackSubscriptionFlowInitiated() {
        sendEvent("Subscription Flow Initiated", addCommonProperties(null))
    }

    fun trackSubscriptionPaymentMethodClicked() {
        sendEvent("Subscription Payment Method Clicked", addCommonProperties(null))
    }

    fun trackSubscriptionPaymentMethodSelected(paymentMethod: String) {
        val params = HashMap<String, Any>()
        params["Payment Method"] = paymentMethod
        sendEvent("Subscription Payment Method Selected", addCommonProperties(params))
    }

    fun trackBelnefenClicked(screenReference: String?, earnBelnefenNumber: String?, burnBelnefenNumber: String?, belnefenBalance: String?){
        val params = HashMap<String, Any>()
        screenReference?.let { params["Screen Reference"] = it }
        earnBelnefenNumber?.let { params["Earn Belnefen Number"] = it }
        burnBelnefenNumber?.let { params["Burn Belnefen Number"] = it }
        belnefenBalance?.let { params["Belnefen balance"] = it }
        sendEvent("Belnefen Clicked", addCommonProperties(params))
    }

    fun trackBelnefenNumberConfirmed(screenReference: String?, response: String?){
        val params = HashMap<String, Any>()
        screenReference?.let { params["Screen Reference"] = it }
        response?.let { params["Response"] = it }
        sendEvent("Belnefen Number Confirmed Clicked", addCommonProperties(params))
    }

    fun trackBelnefenNumberScreenPresented(screenReference: String?, earnBelnefenNumber: String?, burnBelnefenNumber: String?){
        val params = HashMap<String, Any>()
        screenReference?.let { params["Screen Reference"] = it }
        earnBelnefenNumber?.let { params["Earn Belnefen Number"] = it }
        burnBelnefenNumber?.let { params["Burn Belnefen Number"] = it }
        sendEvent("Belnefen Number Screen Presented", addCommonProperties(params))
    }

    fun trackBelnefenNumberEditClick(screenReference: String?){
        val params = HashMap<String, Any>()
        screenReference?.let { params["Screen Reference"] = it }
        sendEvent("Belnefen Number Edit Click", addCommonProperties(params))
    }

    fun trackBelnefenAccountVerification(response: String?){
        val params = HashMap<String, Any>()
        response?.let { params["Response"] = it }
        sendEvent("Belnefen account verification", addCommonProperties(params))
    }

    fun trackBelnefenOtpScreen(screenReference: String?, belnefenBalance: String?){
        val params = HashMap<String, Any>()
        screenReference?.let { params["Screen Reference"] = it }
        belnefenBalance?.let { params["Belnefen balance"] = it }
        sendEvent("Belnefen OTP Screen", addCommonProperties(params))
    }

    fun trackBelnefenAmountRedemption(screenReference: String?, response: String?, topUpAmount: String?, topUpPoints: String?){
        val params = HashMap<String, Any>()
        screenReference?.let { params["Screen Reference"] = it }
        response?.let { params["Response"] = it }
        topUpAmount?.let { params["Top-up Amount"] = it }
        topUpPoints?.let { params["Top-up Points"] = it }
        sendEvent("Belnefen Amount Redemption", addCommonProperties(params))
    }

    fun trackBelnefenBurnBannerClicked(screenReference: String?){
        val params = HashMap<String, Any>()
        screenReference?.let { params["Screen Reference"] = it }
        sendEvent("Belnefen Burn Banner Clicked", addCommonProperties(params))
    }

    fun trackBelnefenEarnBannerClicked(screenReference: String?){
        val params = HashMap<String, Any>()
        screenReference?.let { params["Screen Reference"] = it }
        sendEvent("Belnefen Earn Banner Clicked", addCommonProperties(params))
    }

    fun trackBelnefenTopUpClicked(screenReference: String?, redeemedAmount: String?){
        val params = HashMap<String, Any>()
        screenReference?.let { params["Screen Reference"] = it }
        redeemedAmount?.let { params["Redeemed Amount"] = it }
        sendEvent("Belnefen Top-up Clicked", addCommonProperties(params))
    }

    /**
     * This writes the number to the user profile through pushProfile along with the full detailed
     * set, rather than raising an event.
     */
    fun trackBelnefenEarnAccount(belnefenNumber: String){
        val params = HashMap<String, Any>()
        params["Belnefen Earn Account"] = belnefenNumber
        val properties = buildDetailedProperties(params)
        cleverTapApi?.pushProfile(properties)
    }

    /**
     * This has the same profile-update path as trackBelnefenEarnAccount, under the burn account
     * key.
     */
    fun trackBelnefenBurnAccount(belnefenNumber: String){
        val params = HashMap<String, Any>()
        params["Belnefen Burn Account"] = belnefenNumber
        val properties = buildDetailedProperties(params)
        cleverTapApi?.pushProfile(properties)
    }

    fun trackCancelSubscriptionClicked() {
        sendEvent("Cancel Subscription Clicked", addCommonProperties(null))
    }

    fun trackSubscriptionConfirmed(paymentMethod: String) {
        val params = HashMap<String, Any>()
        params["Payment Method"] = paymentMethod
        sendEvent("Subscription Confirmed", addCommonProperties(params))
    }

    fun trackSubscriptionCancelled() {
        sendEvent("Subscription Cancelled", addCommonProperties(null))
    }

    fun trackWalletEnabled() {
        sendEvent("Wallet Enabled", addCommonProperties(null))
    }

    fun trackWalletDisabled() {
        sendEvent("Wallet Disabled", addCommonProperties(null))
    }

    fun trackAdBanner(adId: String?, screenName: String?, areaCode: String?, adBannerClick: Boolean?) {
        val params = HashMap<String, Any>()
        adId?.let { params["AD_ID"] = it }
        screenName?.let { params["Screen Name"] = it }
        areaCode?.let { params["Area Code"] = it }
        // Only an explicit true counts as a click: both false and null send "Ad Banner Impression"
        // with the same keys.
        when (adBannerClick) {
            true -> sendEvent("Ad Banner Click", addCommonProperties(params))
            else -> sendEvent("Ad Banner Impression", addCommonProperties(params))
        }
    }

    fun trackNumberOfCardsAdded(numberOfCardsAdded: Int) {
        val params = HashMap<String, Any>()
        // The count becomes a profile attribute, sent with the full detailed set through
        // pushProfile.
        params["Number of Cards Added"] = numberOfCardsAdded
        val properties = buildDetailedProperties(params)
        cleverTapApi?.pushProfile(properties)
    }

    fun trackOtpReceived() {
        sendEvent("OTP RECEIVED", addCommonProperties(null))
    }

    fun trackOtpVerified() {
        sendEvent("OTP VERIFIED", addCommonProperties(null))
    }

    fun trackSignInSuccess() {
        sendEvent("Sign in Successfully", addCommonProperties(null))
    }

    fun trackSignUpSuccess() {
        sendEvent("Sign Up Success", addCommonProperties(null))
    }

    /**
     * This sends the same event name as trackSignUpSuccess, adding the customer details under
     * sign_up_success_* keys; nulls are omitted.
     */
    fun trackSignUpSuccessWithDetails(customerId: String?, name: String?, email: String?,
                                      phone: String?) {
        val params = HashMap<String, Any>()
        customerId?.let { params["sign_up_success_customer_id"] = it }
        name?.let { params["sign_up_success_customer_name"] = it }
        email?.let { params["sign_up_success_customer_email"] = it }
        phone?.let { params["sign_up_success_customer_phone_number"] = it }
        sendEvent("Sign Up Success", addCommonProperties(params))
    }

    fun trackNotificationsClicked() {
        sendEvent("Notifications Clicked", addCommonProperties(null))
    }

    fun trackEditProfileTapped() {
        sendEvent("Tap on Edit Profile", addCommonProperties(null))
    }

    fun trackEditTapped(param: String? = "") {
        // The event name is built from the argument. A null argument is rendered by the string
        // template as "Tap on Edit null", and the default gives "Tap on Edit " with a trailing
        // space.
        sendEvent("Tap on Edit $param", addCommonProperties(null))
    }

    fun trackUpdate(param: String? = "", updatedPhone: String? = null) {
        val params = HashMap<String, Any>()
        // The key is the param text and the value is updatedPhone, so trackUpdate("Phone", "123")
        // sends "Update Phone" with Phone = "123". With no updatedPhone, only the common keys are
        // sent.
        updatedPhone?.let { params[param ?: ""] = it }
        sendEvent("Update $param", addCommonProperties(params))
    }

    fun trackConfirm(param: String? = "") {
        // As in trackEditTapped, the argument is inserted into the event name and not sent as a
        // property.
        sendEvent("Confirm $param", addCommonProperties(null))
    }

    fun trackRateOnAppStoreClicked() {
        sendEvent("Rate On App Store Clicked", addCommonProperties(null))
    }

    fun trackRideConfirmed(service: String?, promoCodeUsed: Boolean?, paymentMethod: String?,
                           pickupAddress: String?, destinationAddress: String?, isSurgeEnabled: Boolean = false, isNegativeSurge: Boolean = false) {
        val params = HashMap<String, Any>()
        service?.let { params["service_type"] = it }
        promoCodeUsed?.let { params["voucher"] = it }
        paymentMethod?.let { params["selected_payment_method"] = it }
        pickupAddress?.let { params["pickup_address"] = it }
        destinationAddress?.let { params["dropoff_address"] = it }
        // The flag starts false and becomes true if either the pickup or the drop-off address is
        // marked as a favorite.
        params["Favorite place selected"] = false
        RideRequestHolder.initialize(EasyApp.app).pickupAddress?.let {
            if (it.isFav == true) {
                params["Favorite place selected"] = true
            }
        }
        RideRequestHolder.initialize(EasyApp.app).dropOffAddress?.let {
            if (it.isFav == true) {
                params["Favorite place selected"] = true
            }
        }
        // is_sybelia is always sent, true exactly when the holder has a quote. The two quote keys
        // below are added only in that case, with false and empty-string fallbacks.
        params["is_sybelia"] = RideRequestHolder.initialize(EasyApp.app).quote != null
        RideRequestHolder.initialize(EasyApp.app).quote?.let {
            params["has_qlub_badge"] = it.fetchQlubActive() ?: false
        }
        RideRequestHolder.initialize(EasyApp.app).quote?.let {
            params["restaurant_id"] = it.fetchPlaceId() ?: ""
        }


        val remoteConfig = FirebaseRemoteConfig.getInstance()
        params["surge"] = isSurgeEnabled
        params["negative_surge"] = isNegativeSurge
        // FirebaseRemoteConfig.getBoolean returns false when no value is set, so both
        // show_slashed_price flags are always present.
        params["show_slashed_price_disc_multiplier"] = remoteConfig.getBoolean("show_slashed_price_disc_multiplier")
        // Each multiplier is attached only when the holder has a service filter with a fare
        // estimate; otherwise the key is missing.
        RideRequestHolder.initialize(EasyApp.app).serviceFilter?.let {
            if (it.fareEstimate != null) {
                params["discrimination_multiplier"] = it.fareEstimate.discriminationMultiplier
            }
        }
        params["show_slashed_price_surge_multiplier"] = remoteConfig.getBoolean("show_slashed_price_surge_multiplier")
        RideRequestHolder.initialize(EasyApp.app).serviceFilter?.let {
            if (it.fareEstimate != null) {
                params["surge_multiplier"] = it.fareEstimate.multiplier
            }
        }

        // The ride keys are merged over the common properties, so they override any flow param
        // with the same name.
        sendEvent("Ride Confirmed", addCommonProperties(params))
    }

    fun trackCancellationContentVariant(cancellationContentVariant:String, cancellationFineApplied:String,driverStatus:String) {
        val params = HashMap<String, Any>()
        params["Cancellation Content Variant"] = cancellationContentVariant
        params["Cancellation Fine Applied"] = cancellationFineApplied
        params["Driver Status"] = driverStatus
        // The event name is the first entry of the configured list; first() throws
        // NoSuchElementException if that list is empty.
        sendEvent(CleverTapKeys.CleverTapInstance.getCancellationContentVariantEvents().first(), addCommonProperties(params))
    }

    fun trackDriverCancellation(driverStatus:String, cancellationFineApplied:String,cancelledBy:String ) {
        val params = HashMap<String, Any>()
        params["Driver Status"] = driverStatus
        params["Cancellation Fine Applied"] = cancellationFineApplied
        params["Cancelled By"] = cancelledBy
        // This follows the same rule: the driver cancellation event list must hold at least one
        // name.
        sendEvent(CleverTapKeys.CleverTapInstance.getDriverCancellationEvents().first(), addCommonProperties(params))
    }

    fun trackRatingPopupPresented(serviceCategory: String) {
        val params = HashMap<String, Any>()
        params["service_category"] = serviceCategory
        sendEvent("Rating Popup Presented", addCommonProperties(params))
    }

    fun trackRideRatingSubmitted(serviceCategory: String) {
        val params = HashMap<String, Any>()
        params["service_category"] = serviceCategory
        sendEvent("Ride Rating Submitted", addCommonProperties(params))
    }

    fun trackStoreRatingPopupPresented(type: String) {
        val params = HashMap<String, Any>()
        params["Type"] = type
        sendEvent("Store Rating Popup Presented", addCommonProperties(params))
    }

    fun trackSkipDestinationClicked() {
        sendEvent("Skip Destination Clicked", addCommonProperties(null))
    }

    fun trackSkipDestinationConfirmed() {
        sendEvent("Skip Destination Confirmed", addCommonProperties(null))
    }

    fun trackPickupConfirmed(confirmationMethod: String) {
        // The confirmation method is wrapped in a one-entry map and merged over the common
        // properties.
        sendEvent("Pickup Confirmed", addCommonProperties(mapOf("confirmation_method" to confirmationMethod)))
    }

    fun trackDestinationConfirmed(confirmationMethod: String) {
        sendEvent("Destination Confirmed", addCommonProperties(mapOf("confirmation_method" to confirmationMethod)))
    }

    fun trackDriverArrived() {
        sendEvent("Driver Arrived at Passenger Location", addCommonProperties(null))
    }

    fun trackRideEvent(mRideHailingRequest: RideHailingRequest, eventName: String = "") {
        // A new empty map is passed, so the event carries only landmark keys and common
        // properties.
        sendRideEvent(mRideHailingRequest, HashMap(), eventName)
    }

    fun trackRideStarted(mRideHailingRequest: RideHailingRequest) {
        sendRideEvent(mRideHailingRequest, HashMap(), "Ride Started")
    }

    /**
     * Receipt values and optional request fields are collected first, then sendRideEvent adds
     * landmark keys. The receipt's ride_id, applied last, replaces the ride manager's ride_id in
     * the sent event.
     */
    fun trackRideCompleted(receipt: Receipt, mRideHailingRequest: RideHailingRequest) {
        val properties = HashMap<String, Any>()
        properties["fare_value"] = receipt.rideTotalValue
        properties["ride_completed_payment_method"] = receipt.paymentMethod
        properties["ride_id"] = receipt.rideId
        mRideHailingRequest.voucher?.let { properties["voucher"] = it }
        mRideHailingRequest.serviceType?.let { properties["service"] = it }
        // service comes from serviceType and service_type from serviceFilter.param; each is added
        // only when present.
        mRideHailingRequest.serviceFilter?.param?.let { properties["service_type"] = it }
        mRideHailingRequest.pickupAddress?.formattedAddressLine1?.let { properties["pickup_address"] = it }
        mRideHailingRequest.dropOffAddress?.formattedAddressLine1?.let { properties["dropoff_address"] = it }

        sendRideEvent(mRideHailingRequest, properties, "Ride Completed")
    }

    fun trackRideRequested(mRideHailingRequest: RideHailingRequest) {
        sendRideEvent(mRideHailingRequest, HashMap(), "Ride Requested")
    }

    fun trackRideCancelledAfterAcceptance(service: String?, area: String?, driverPhone: String?, isCallForForwardDispatch: Boolean) {
        val params = HashMap<String, Any>()
        // cancel_date is added only when DateUtils2 returns an instance and formatToday gives a
        // value.
        val dateFormat = DateUtils2.getInstance()
        service?.let { params["service"] = it }
        area?.let { params["area_code"] = it }
        driverPhone?.let { params["driver_phone"] = it }
        dateFormat?.formatToday()?.let { params["cancel_date"] = it }
        // The Boolean is always stored, under a key containing spaces.
        isCallForForwardDispatch.let { params["forward dispatch request"] = it }

        sendEvent("Ride Cancelled After Acceptance", addCommonProperties(params))
    }

    fun trackRideFlowTriggered(triggerName: String, type: String, category: String) {
        val params = HashMap<String, Any>()
        params["trigger_name"] = triggerName
        params["service_type"] = type
        params["service_category"] = category
        sendEvent("Ride Flow Triggered", addCommonProperties(params))
    }

    /**
     * This uses the same event name as trackRideFlowTriggered and trackRideFlowTriggeredByName;
     * the proxy keys tell them apart.
     */
    fun trackProxyRideFlowTriggered(triggerName: String, proxyName: String, serviceName: String) {
        val params = HashMap<String, Any>()
        params["proxy_service"] = proxyName
        params["trigger_name"] = triggerName
        params["proxy_service_name"] = serviceName
        sendEvent("Ride Flow Triggered", addCommonProperties(params))
    }

    fun trackRideFlowTriggeredByName(triggerName: String) {
        sendEvent("Ride Flow Triggered", addCommonProperties(mapOf("trigger_name" to triggerName)))
    }

    fun trackAppOpen() {
        sendEvent("App Open", addCommonProperties(null))
    }

    fun trackSubscriptionPaymentFailed(paymentMethod: String) {
        val params = HashMap<String, Any>()
        params["Payment Method"] = paymentMethod
        sendEvent("Subscription Payment Failed", addCommonProperties(params))
    }

    fun trackSubscriptionPaymentStatus(paymentStatus: String) {
        val params = HashMap<String, Any>()
        params["Status"] = paymentStatus
        sendEvent("Subscription Payment Status", addCommonProperties(params))
    }

    fun trackSubscriptionPaymentMethodUpdated(paymentMethod: String) {
        val params = HashMap<String, Any>()
        params["Payment Method"] = paymentMethod
        sendEvent("Subscription Payment Method Updated", addCommonProperties(params))
    }

    fun trackEditSubscriptionPaymentMethod(){
        sendEvent("Edit Subscription Payment Method", addCommonProperties(null))
    }

    fun trackManageSubscriptionClicked() {
        sendEvent("Manage Subscription Clicked",
                addCommonProperties(null))
    }

    fun trackManageSubscriptionPage() {
        sendEvent("Manage Subscription Page",
                addCommonProperties(null))
    }

    companion object {
        /**
         * Kotlin's lazy uses synchronized initialization by default, so the private constructor
         * runs once, on first access.
         */
        val instance: CleverTapEventTracker by lazy { CleverTapEventTracker() }
    }
}
