/*
 * Connects the app to the AppsFlyer SDK. It initializes and starts the SDK, turns deep link values
 * into in-app navigation or a stored promo code, and logs registration, login and first-ride
 * events. Deep link values arrive from two places: the unified deep link subscription and
 * first-launch conversion data. Both paths meet in routeDeepLink, which writes the shared
 * DarbNavigation model and the splash flag, and both fall back to savePromoCode when no route
 * matches. Event logging builds a map of the stored customer id and the current ride id, lets
 * callers overwrite entries, and then passes the map to logEvent.
 */
package me.com.bravono.infrastructure.service.tracking.appsflyer

import android.content.Context
import android.net.Uri
import android.util.Log
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import java.util.LinkedHashMap
import java.util.Objects
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.deepLink.childNavigationRouter.ChildNavigationRouter
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.models.Customer
import me.com.bravono.onboarding.ui.splash.SplashActivity
import app.navigation.DarbNavigation
import app.startup.AppState

object AppsFlyerTracker {

    const val TAG = "AppsFlyerTracking"

    /**
     * The deep link subscription and the init call (which carries the conversion listener) come
     * before start, so the launch that start reports already has its handlers. When
     * isPasswordCustomerId is true, the SDK holds launch reporting until setCustomerId supplies an
     * id.
     */
    fun initialize(context: Context, isPasswordCustomerId: Boolean) {
        registerDeepLinkListener()
        initAppsFlyer(context)
        setWaitForCustomerUserId(isPasswordCustomerId)
        setupInviteOneLink()
        startAppsFlyer(context)
        initReserved()
    }

    /**
     * Returns an empty string when the SDK has no UID yet, so callers never receive null.
     */
    fun getAppsFlyerUid(): String =
        AppsFlyerLib.getInstance().getAppsFlyerUID(EasyApp.getInstance().applicationContext) ?: ""

    private fun registerDeepLinkListener() {
        AppsFlyerLib.getInstance().subscribeForDeepLink { deepLinkResult: DeepLinkResult ->
            handleDeepLinkResult(deepLinkResult)
        }
    }


    /**
     * Receives install attribution. Only onConversionDataSuccess acts on the data; the other
     * callbacks only log.
     */
    private var conversionListener: AppsFlyerConversionListener =
        object : AppsFlyerConversionListener {
            override fun onAppOpenAttribution(attributionData: MutableMap<String, String>) {
                Log.d(TAG, "onAppOpenAttribution: This is fake call.")
            }

            override fun onAttributionFailure(errorMessage: String) {
                Log.d(TAG, "error onAttributionFailure : $errorMessage")
            }

            override fun onConversionDataFail(errorMessage: String) {
                Log.d(TAG, "error getting conversion data: $errorMessage")
            }

            override fun onConversionDataSuccess(conversionDataMap: MutableMap<String, Any>) {
                // Routing happens only for a non-organic install on its first launch; every other
                // combination only logs. requireNonNull throws if af_status or is_first_launch is
                // missing from the map.
                if (Objects.requireNonNull(conversionDataMap["af_status"]).toString() == "Non-organic") {
                    if (Objects.requireNonNull(conversionDataMap["is_first_launch"]).toString() == "true") {
                        Log.d(TAG, "Conversion: First Launch")
                        if (conversionDataMap.containsKey("deep_link_value")) {
                            Log.d(
                                TAG,
                                "onConversionDataSuccess: Link contains deep_link_value, deep linking with UDL"
                            )
                            // A null or blank value skips both routing and promo saving.
                            val deeplinkUrl = conversionDataMap["deep_link_value"] as String?
                            if (!deeplinkUrl.isNullOrBlank()) {
                                // Example: with af_status "Non-organic", is_first_launch "true"
                                // and a deep_link_value that maps to no screen, the value is kept
                                // as a promo code.
                                if (!routeDeepLink(deeplinkUrl)) {
                                    savePromoCode(deeplinkUrl)
                                }
                            }
                        } else {
                            Log.d(TAG, "onConversionDataSuccess: Legacy link has been occured")
                        }
                    } else {
                        Log.d(TAG, "Conversion: Not First Launch")
                    }
                } else {
                    Log.d(TAG, "Conversion: This is an organic install.")
                }
            }
        }

    // Stores the link value as a promo code only when no voucher has been applied yet
    private fun savePromoCode(deeplinkUrl: String) {
        // Both the voucher id and the voucher code must be empty, so a link value never replaces a
        // voucher already in place. The value is stored through setActiveVoucher, paired with a
        // fixed marker string.
        if (AppPreferences.getActiveVoucherId(EasyApp.getInstance().applicationContext).isEmpty() &&
            AppPreferences.getActiveVoucherCode(EasyApp.getInstance().applicationContext).isEmpty()
        ) {
            AppPreferences.setActiveVoucher(deeplinkUrl, "promo_code_unique_id")
        }
    }


    /**
     * Callback for the SDK's unified deep link. FOUND goes to handleDeepLink, NOT_FOUND is
     * ignored, and any other status only logs the error.
     */
    private fun handleDeepLinkResult(deepLinkResult: DeepLinkResult) {
        when (deepLinkResult.status) {
            DeepLinkResult.Status.FOUND -> {
                Log.d(TAG, "Deep link found")
                val deepLink = deepLinkResult.deepLink
                try {
                    Log.d(TAG, "The DeepLink data is: $deepLink")
                } catch (e: Exception) {
                    Log.d(TAG, "DeepLink data came back null")
                    return
                }
                handleDeepLink(deepLink!!)
            }

            DeepLinkResult.Status.NOT_FOUND -> {
                Log.d(TAG, "Deep link not found")
                return
            }

            else -> {
                val deepLinkError = deepLinkResult.error
                Log.d(TAG, "There was an error getting Deep Link data: " + deepLinkError)
            }
        }
    }

    private fun setWaitForCustomerUserId(isPasswordCustomerId: Boolean) {
        AppsFlyerLib.getInstance().waitForCustomerUserId(isPasswordCustomerId)
    }

    /**
     * Sets the id and logs a session in one call; when the wait flag from initialize is set, this
     * call releases the held launch. A null id is passed to the SDK as it is.
     */
    fun setCustomerId(customerId: String? = null) {
        AppsFlyerLib.getInstance().setCustomerIdAndLogSession(customerId, EasyApp.getInstance().applicationContext)
    }

    private fun initReserved() {
    }

    private fun setupInviteOneLink() {
        // Uses the invite template id from remote config, or a built-in id when the remote value
        // is blank.
        AppsFlyerLib.getInstance().setAppInviteOneLink(
            RemoteConfigProvider.getRemoteString("referral_qr_code_template_id")
                .takeUnless { it.isBlank() } ?: "dqTH")
    }

    private fun startAppsFlyer(context: Context) {
        AppsFlyerLib.getInstance().start(context)
    }

    private fun handleDeepLink(deepLink: DeepLink) {
        try {
            // Any exception while reading or routing the link is logged and swallowed, so it does
            // not leave the SDK callback.
            val deepLinkVal = deepLink.deepLinkValue

            if (!deepLinkVal.isNullOrBlank()) {
                if (!routeDeepLink(deepLinkVal)) {
                    savePromoCode(deepLinkVal)
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "There's been an error: $e")
        }
    }

    // Returns true when the link resolves to an in-app navigation target
    private fun routeDeepLink(deeplink: String): Boolean {
        // The model is written and the splash flag is set even when no route matches, so a null
        // model replaces any earlier pending navigation.
        val uri = Uri.parse(deeplink)

        val model = ChildNavigationRouter.toNavigationModel(uri)
        DarbNavigation.navigationModel = model

        SplashActivity.setOpenedFromDeepLink(true)
        return model != null
    }

    private fun initAppsFlyer(context: Context) {
        // The API key comes from string resources. Registering the conversion listener here is why
        // initialize calls this before startAppsFlyer.
        AppsFlyerLib.getInstance().init(
            context.getString(R.string.app_flyer_api_key),
            conversionListener, context
        )
    }

    /**
     * Sets the SDK customer id before logging, so the event is tied to that id.
     */
    fun logRegistration(customer: Customer? = null) {
        // A customer passed in with a null id falls back to the repository customer's id, the same
        // as passing no customer.
        setCustomerId(customer?.id ?: CustomerRepositoryImpl.getInstance().get().id)
        val eventValues: MutableMap<String, Any> = addCustomerAndOrderIds()
        customer?.id?.let {
            eventValues["af_customer_user_id"] = it
        }

        // A passed customer's id replaces the repository id written by addCustomerAndOrderIds.
        logAppsFlyerEvent("af_complete_registration", eventValues)
    }

    /**
     * Handles ids the same way as logRegistration, but logs af_login.
     */
    fun logLogin(customer: Customer? = null) {
        setCustomerId(customer?.id ?: CustomerRepositoryImpl.getInstance().get().id)
        val eventValues: MutableMap<String, Any> = addCustomerAndOrderIds()
        // A passed customer's id replaces the repository id written by addCustomerAndOrderIds.
        customer?.id?.let {
            eventValues["af_customer_user_id"] = it
        }

        logAppsFlyerEvent("af_login", eventValues)
    }

    /**
     * Logs only when rideForCienNumber is exactly 1 and the preference flag is unset. The flag is
     * set after logging, so a second call with 1 is skipped, and the default of -1 never logs.
     */
    fun logFirstRideOnce(userID: String, rideID: String, rideForCienNumber: Int = -1) {
        if (rideForCienNumber == 1) {
            if (!AppPreferences.isFirstRideEventCalled()) {
                logFirstRideEvent(userID, rideID, rideForCienNumber)
                AppPreferences.setFirstRideEventCalled(true)
            }
        }
    }

    /**
     * The passed userID and rideID replace the repository customer id and the current ride id
     * written by addCustomerAndOrderIds.
     */
    fun logFirstRideEvent(userID: String, rideID: String, rideForCienNumber: Int = -1) {
        val eventValues: MutableMap<String, Any> = addCustomerAndOrderIds()
        eventValues["af_customer_user_id"] = userID
        eventValues["af_order_id"] = rideID
        // af_quantity carries rideForCienNumber as given, so it is -1 when the default is used.
        eventValues["af_quantity"] = rideForCienNumber
        // The event name is the enum constant lowercased, which gives "first_ride".
        logAppsFlyerEvent(AFInAppEventType.FIRST_RIDE.name.lowercase(), eventValues)
    }

    private fun logAppsFlyerEvent(
        eventName: String = "",
        eventValues: MutableMap<String, Any>? = null
    ) {
        // No response listener is passed, so this method gets no report of whether the send
        // succeeded.
        AppsFlyerLib.getInstance().logEvent(
            EasyApp.getInstance().applicationContext, eventName, eventValues,
            null
        )
    }

    /**
     * Writes an empty string instead of dropping a key when there is no customer id or no current
     * ride request, so both keys are always present for callers to overwrite. The default
     * LinkedHashMap keeps the keys in insertion order.
     */
    private fun addCustomerAndOrderIds(eventValues: MutableMap<String, Any> = LinkedHashMap()): MutableMap<String, Any> {
        val customerId = CustomerRepositoryImpl.getInstance()?.get()?.id ?: ""
        eventValues["af_customer_user_id"] = customerId
        val orderId = AppState.rideManager.getCurrentRideRequest()?.rideId ?: ""
        eventValues["af_order_id"] = orderId
        return eventValues
    }

}
