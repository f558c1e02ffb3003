package me.com.bravono.v2.ui.ride.managers

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import me.com.bravono.domain.ride.model.RideRequestResult
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.models.ServiceFilter

/**
 * The ride booking choices (service, payment method, last request) kept in their own preferences
 * file, so every instance reads what another one wrote.
 */
class RideHailingDataManagerV2(context: Context) {

    private val preferences: SharedPreferences = context.applicationContext
        .getSharedPreferences(PreferenceStore.PrefFileNames.rideHailingDataFile, Context.MODE_PRIVATE)

    var selectedServiceFilter: ServiceFilter?
        get() = read(SELECTED_SERVICE_FILTER_KEY, ServiceFilter::class.java)
        set(value) = write(SELECTED_SERVICE_FILTER_KEY, value)

    var paymentMethod: String?
        get() = preferences.getString(PAYMENT_METHOD_KEY, null)
        set(value) = preferences.edit().putString(PAYMENT_METHOD_KEY, value).apply()

    var rideRequestResult: RideRequestResult?
        get() = read(RIDE_REQUEST_RESULT_KEY, RideRequestResult::class.java)
        set(value) = write(RIDE_REQUEST_RESULT_KEY, value)

    private fun <T> read(key: String, type: Class<T>): T? {
        val json = preferences.getString(key, null) ?: return null
        return Gson().fromJson(json, type)
    }

    private fun write(key: String, value: Any?) {
        // null removes the entry.
        preferences.edit().putString(key, value?.let { Gson().toJson(it) }).apply()
    }

    companion object {
        private const val SELECTED_SERVICE_FILTER_KEY = "selected_service_filter"
        private const val PAYMENT_METHOD_KEY = "payment_method"
        private const val RIDE_REQUEST_RESULT_KEY = "ride_request_result"

        /** The kept service and payment method, as the booking events report them. */
        @JvmStatic
        fun getTrackingData(context: Context): Map<String, Any?> {
            val manager = RideHailingDataManagerV2(context)
            return mapOf(
                "service_filter" to manager.selectedServiceFilter?.param,
                "payment_method" to manager.paymentMethod
            )
        }
    }
}
