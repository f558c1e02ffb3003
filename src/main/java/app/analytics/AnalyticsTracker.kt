/*
 * Builds Firebase Analytics events and user properties. Every log method except logRawEvent starts
 * from buildCommonBundle, adds its own keys, and sends through AppState.firebaseAnalytics.
 * buildCommonBundle reads the customer, current ride request, network country, device details,
 * area and last known location. It rebuilds the bundle on each call, so every event carries the
 * state at the moment it fires. setUserProperties writes a similar set of fields as persistent
 * user properties on the FirebaseAnalytics instance it is given.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.startup.AppState
import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.tracking.LocationJsonProvider
import me.com.bravono.infrastructure.service.utils.AppUtils
import me.com.bravono.v2.common.utils.PhoneUtils
import me.com.bravono.v3.extensions.toBundle
import java.util.Locale

object AnalyticsTracker {
    // Customer, ride, device and location parameters attached to every event
    private fun buildCommonBundle(): Bundle {
        val bundle = Bundle()
        val customerRepository = CustomerRepositoryImpl.getInstance()
        // The repository instance can be null, and then customer is null too, so none of the
        // customer keys are added.
        val customer = customerRepository?.getCustomer()
        val request = AppState.rideManager.getCurrentRequest()
        val rideId = request?.rideId
        // The country comes from the current network, not from the customer profile.
        val telephonyManager = EasyApp.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Telephony reports the ISO code in lower case, so "gb" becomes "GB" before it is stored
        // as shop_country.
        val countryCode = telephonyManager.getNetworkCountryIso()
        if (countryCode != null) {
            val shopCountry = countryCode.uppercase(Locale.getDefault())
            bundle.putString("shop_country", shopCountry)
        }
        // Each customer field is added only when it is non-null, so reports may see any subset of
        // these keys.
        if (customer != null) {
            val id = customer.id
            if (id != null) {
                bundle.putString("Identity", id)
            }
            val email = customer.email
            if (email != null) {
                bundle.putString("Email", email)
            }
            val md5Email = customer.getEmailMd5()
            if (md5Email != null) {
                bundle.putString("md5_email", md5Email)
            }
            val phone = customer.phone
            if (phone != null) {
                bundle.putString("Phone", phone)
            }
            val customerCountryCode = customer.countryCode;
            if (customerCountryCode != null) {
                bundle.putString("customer_country_code", customerCountryCode)
            }
            val name = customer.name
            if (name != null) {
                bundle.putString("Name", name)
            }
        }
        if (rideId != null) {
            bundle.putString("ride_id", rideId)
        }
        // Device keys are added on every call with no null check, unlike the customer, ride and
        // area keys.
        bundle.putString("app_version", AppUtils.getAppVersionCode())
        bundle.putString("display_size", AppUtils.getScreenDiagonal())
        bundle.putString("device_manufacturer", AppUtils.getManufacturer())
        bundle.putString("device_model", AppUtils.getModel())
        bundle.putString("device", AppUtils.getDevice())
        val currentArea = AreaManager.getInstance().getCurrentArea()
        if (currentArea != null) {
            val currentCity = currentArea.name
            if (currentCity != null) {
                bundle.putString("current_city", currentCity)
            }
        }
        // The location JSON is passed through as a single string parameter named geolocation.
        val jsonElement = LocationJsonProvider.getLocationJson()
        if (jsonElement != null) {
            bundle.putString("geolocation", jsonElement)
        }
        val locationTrackingService = LocationTrackingService.Companion
        val lastLocation = locationTrackingService.lastLocation
        // Lat and Lng each read lastLocation at the moment they are added, and each is added only
        // if that read is non-null.
        if (lastLocation != null) {
            bundle.putDouble("Lat", lastLocation.getLatitude())
        }
        val lastLocation2 = locationTrackingService.lastLocation
        if (lastLocation2 != null) {
            bundle.putDouble("Lng", lastLocation2.getLongitude())
        }
        return bundle
    }

    /**
     * With a message, Crashlytics records a non-fatal Throwable built from it, and the message is
     * also sent as the interacted_from parameter because it fills logEventWithCategory's second
     * argument. Without a message, only the plain event with common parameters is logged.
     */
    fun logErrorEvent(event: String, errorMessage: String? = null) {
        if (errorMessage != null) {
            FirebaseCrashlytics.getInstance().recordException(Throwable(errorMessage))
            logEventWithCategory(event, errorMessage)
        } else {
            logEvent(event)
        }
    }

    /**
     * The event name is the second argument, and the trigger name is sent as the trigger_name
     * parameter.
     */
    fun logTriggerEvent(triggerName: String, eventName: String, isSybelia: Boolean? = null) {
        val params = buildCommonBundle()
        params.putString("trigger_name", triggerName)
        // A null value leaves is_sybelia out entirely, so reports can tell "not given" apart from
        // false.
        if (isSybelia != null) {
            params.putBoolean("is_sybelia", isSybelia)
        }
        AppState.firebaseAnalytics.logEvent(eventName, params)
    }

    fun logVariantEvent(variant: String, eventName: String) {
        val bundle = buildCommonBundle()
        bundle.putString("Variant", variant)
        AppState.firebaseAnalytics.logEvent(eventName, bundle)
    }

    /**
     * The fixed name matches AnalyticsEvents.autoCardSelection, and status is the only key added.
     */
    fun logCardSelection(status: String) {
        val bundle = buildCommonBundle()
        bundle.putString("status", status)
        AppState.firebaseAnalytics.logEvent("auto_card_selection", bundle)
    }

    fun logSavedPlacesEvent(eventName: String) {
        val bundle = buildCommonBundle()
        // Records the show_saved_places remote-config flag as read at logging time, so each event
        // shows whether saved places were enabled then.
        bundle.putBoolean(
            "saved_places_visibility",
            RemoteConfigProvider.getBooleanConfig("show_saved_places")
        )
        AppState.firebaseAnalytics.logEvent(eventName, bundle)
    }

    fun logPaymentRequest(paymentType: String) {
        val bundle = buildCommonBundle()
        bundle.putString("payment_type", paymentType)
        // The fixed name matches AnalyticsEvents.rideRequested.
        AppState.firebaseAnalytics.logEvent("ride_requested", bundle)
    }

    fun logEvent(eventName: String) {
        AppState.firebaseAnalytics.logEvent(eventName, buildCommonBundle())
    }

    /**
     * Sends params exactly as given, without the customer, device or location fields.
     */
    fun logRawEvent(eventName: String, params: Bundle) {
        AppState.firebaseAnalytics.logEvent(eventName, params)
    }

    fun logEventWithCategory(
        eventName: String,
        interactedFrom: String? = null,
        categoryType: String? = null,
    ) {
        val bundle = buildCommonBundle()
        if (interactedFrom != null) {
            bundle.putString("interacted_from", interactedFrom)
        }
        if (categoryType != null) {
            bundle.putString("category_type", categoryType)
        }
        AppState.firebaseAnalytics.logEvent(eventName, bundle)
    }

    fun logEventWithParams(eventName: String, params: Bundle) {
        val bundle = buildCommonBundle()
        // Caller keys are merged after the common ones, so a key such as ride_id in params
        // overwrites the common value.
        bundle.putAll(params);
        AppState.firebaseAnalytics.logEvent(eventName, bundle)
    }

    fun logEventWithMap(eventName: String, params: Map<String, Any>) {
        val bundle = buildCommonBundle();
        // As in logEventWithParams, keys from the map replace common keys of the same name.
        bundle.putAll(params.toBundle())
        AppState.firebaseAnalytics.logEvent(eventName, bundle)
    }

    fun logSubscriptionStatus(subscriptionStatus: String) {
        val bundle = buildCommonBundle()
        // The key contains a space, and reports must query it exactly as "User Status".
        bundle.putString("User Status", subscriptionStatus)
        AppState.firebaseAnalytics.logEvent("subscription_landing_page", bundle)
    }

    /**
     * Writes user-level properties on the given instance rather than on
     * AppState.firebaseAnalytics. These use different keys from the event bundle: passenger_id
     * instead of Identity, and city_name instead of current_city. Display size is not included.
     */
    fun setUserProperties(firebaseAnalytics: FirebaseAnalytics) {
        val customer = CustomerRepositoryImpl.getInstance()?.getCustomer()
        if (customer != null) {
            val customerId = customer.id
            if (customerId != null) {
                firebaseAnalytics.setUserProperty("passenger_id", customerId)
            }
            val customerEmail = customer.email
            if (customerEmail != null) {
                firebaseAnalytics.setUserProperty("email", customerEmail)
            }
            val customerEmailMd5 = customer.getEmailMd5()
            if (customerEmailMd5 != null) {
                firebaseAnalytics.setUserProperty("md5_email", customerEmailMd5)
            }
            val customerPhone = customer.phone
            if (customerPhone != null) {
                firebaseAnalytics.setUserProperty("phone", customerPhone)
            }
            var customerCountryCode = customer.countryCode
            // When the profile has no country code, the PhoneUtils fallback is tried, and the
            // property is set only if that also yields a value.
            if (customerCountryCode == null) {
                customerCountryCode = PhoneUtils.getCountryIsoFallback(EasyApp.app)
            }
            if (customerCountryCode != null) {
                firebaseAnalytics.setUserProperty("country_code", customerCountryCode)
            }
            val customerName = customer.name
            if (customerName != null) {
                firebaseAnalytics.setUserProperty("name", customerName)
            }
        }
        val area = AreaManager.getInstance().getCurrentArea()
        if (area != null) {
            val name = area.name
            if (name != null) {
                firebaseAnalytics.setUserProperty("city_name", name)
            }
        }
        firebaseAnalytics.setUserProperty("app_version", AppUtils.getAppVersionCode())
        firebaseAnalytics.setUserProperty("device_manufacturer", AppUtils.getManufacturer())
        firebaseAnalytics.setUserProperty("device_model", AppUtils.getModel())
        firebaseAnalytics.setUserProperty("device", AppUtils.getDevice())
    }
}
