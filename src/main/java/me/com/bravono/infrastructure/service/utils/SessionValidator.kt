/*
 * Refreshes the signed-in customer's session and the global app configuration from the backend,
 * then writes the results to local state. validateSession() sends at most one customer-info
 * request per 15-second window and saves the returned tokens. It copies verification, subscription
 * and partner data onto the stored customer, then either rebuilds the ride request from the
 * response or clears it. fetchConfig() stores the returned profile in AppState and saves favourite
 * addresses and the ride count. It opens the Play Store when the installed version code appears
 * among the profile's options, then posts a RideEvent. Specific failure status codes trigger
 * logout, ride tracking or a forced-update flag.
 */
package me.com.bravono.infrastructure.service.utils

import android.content.Context
import android.content.pm.PackageManager

import java.util.concurrent.TimeUnit

import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.SessionManager
import me.com.bravono.infrastructure.network.response.customer.LoginResponse
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.utils.core.CrashReporter
import me.com.bravono.infrastructure.service.utils.core.DebugLog
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.models.Address
import me.com.bravono.models.Driver
import me.com.bravono.models.RideRequest
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.CustomerEndpoints
import me.com.bravono.network.retrofit.endpoints.TopUpConfigEndpoint
import me.com.bravono.models.UserProfile
import me.com.bravono.utils.androidComponents.Utils
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import app.startup.AppState
import event.RideEvent
import me.com.bravono.v2.ui.ride.utils.AddressRepository
import org.greenrobot.eventbus.EventBus
import com.github.davidmoten.geo.GeoHash

class SessionValidator(
    private val context: Context,
    private val sessionEndpointV2: CustomerEndpoints,
    private val mConfigEndpointV2: TopUpConfigEndpoint,
    private val mFavoriteRepositoryV2: AddressRepository
) {
    /**
     * Zero means nothing has been sent yet, which bypasses the interval check.
     */
    private var lastValidatedAt: Long = 0

    /** Callers detach it with setListener(null) once the customer is stored. */
    private var listener: ApiCallback<in LoginResponse?>? = null

    /**
     * The listener receives both outcomes. On success it is called after the customer save has
     * been started.
     */
    fun setListener(listener: ApiCallback<in LoginResponse?>?) {
        this.listener = listener
    }

    /**
     * Forgets the last validation time, so the next validateSession() is sent at once.
     */
    fun reset() {
        lastValidatedAt = 0
    }

    fun validateSession() {
        val customer = CustomerRepositoryImpl.getInstance().get()
        // Without a token nothing is sent, and the timestamp stays unchanged.
        if (!customer.hasValidToken()) return

        // At most one validation request per interval
        val currentTimeMillis = System.currentTimeMillis()
        // Example: if the last send was at t, a call at t+15000 ms is rejected because of <=,
        // while a call at t+15001 goes through.
        if (lastValidatedAt != 0L && currentTimeMillis - lastValidatedAt <= VALIDATE_INTERVAL_MS) {
            DebugLog.logDebug("[Session] Session validate aborted: minimum interval exceeded")
            return
        }

        // The timestamp is set before the request, so a failed or slow request still blocks new
        // sends for the whole interval.
        lastValidatedAt = System.currentTimeMillis()
        sessionEndpointV2.fetchCustomerInfo(object : ApiCallback<LoginResponse?> {
            override fun onFailed(apiResponseData: ApiResponseData<out LoginResponse?>) {
                // The listener is told before status handling, so it runs even when the result
                // causes a logout.
                listener?.onFailed(apiResponseData)
                // 415 calls AppUtils.enableRideTracking, and 1000 and 403 both log out. Any other
                // code changes nothing.
                when (apiResponseData.statusCode) {
                    415 -> AppUtils.enableRideTracking()
                    1000 -> SessionManager.getInstance().logout(context)
                    403 -> SessionManager.getInstance().logout(context)
                    else -> return
                }
            }

            override fun onSucceed(apiResponseData: ApiResponseData<out LoginResponse?>) {
                // Tokens are saved before the customer is updated and before the listener runs.
                apiResponseData.model?.let { AppPreferences.saveAuthTokens(it) }
                applyCustomer(apiResponseData.model)
                listener?.onSucceed(apiResponseData)
            }
        })
    }

    /**
     * A null response leaves the stored customer untouched. Otherwise the fields are copied onto
     * the current customer, which is saved asynchronously. A valid response then rebuilds the ride
     * request, while an invalid one clears it in both preferences and the ride manager.
     */
    private fun applyCustomer(customerResponse: LoginResponse?) {
        val customer = CustomerRepositoryImpl.getInstance().get()
        if (customerResponse != null) {
            customer.isCorporate = customerResponse.corp
            customer.isWallet = customerResponse.useWallet
            customer.phoneVerifyTwo = customerResponse.phoneVerify2
            customer.verifyPhone = customerResponse.verifyPhone
            customer.isPhoneVerifiedFlag = customerResponse.phoneVerified
            customerResponse.callVerificationConfig.let {
                customer.resendSmsTries = it.resendSmsTries
                customer.callVerificationTimer = it.callVerificationTimer
                customer.callVerificationTries = it.callVerificationTries
                customer.enableCallVerification = it.enableCallVerification
                customer.verificationPhoneReceived = it.verificationPhoneReceived
                customer.verificationPhoneCall = it.verificationPhoneCall
                customer.phoneVerifiedExhausted = it.phoneVerifiedExhausted
            }
            customer.hasUnlimitedQuota = customerResponse.canSkipPhoneVerification
            // A blank pin is stored as null.
            customer.pin = if (StringUtils.isBlank(customerResponse.pin)) null else customerResponse.pin
            customer.referralCode = customerResponse.referralCode
            customer.enableReferralForUnverifiedUser = customerResponse.enableReferalForUnverifiedUser
            customer.subscriptionPackageId = customerResponse.subscriptionPackageId
            customer.subscriptionStatus = customerResponse.subscriptionStatus
            customer.subscriptionDetailOne = customerResponse.subscription?.paymentMethod?.name
            customer.subscriptionDetailTwo = customerResponse.subscription?.paymentMethod?.cardType
            customer.verificationCode = customerResponse.belnefen?.earnAccount
            customer.verificationId = customerResponse.belnefen?.burnAccount
            customer.isPartner = customerResponse.partner
            CustomerRepositoryImpl.getInstance().saveCustomerAsync(customer)

            if (customerResponse.valid) {
                buildRideRequest(customerResponse)
            } else {
                AppPreferences.setRideRequest(null)
                AppState.rideManager.setRideRequest(null)
            }
        }
    }

    private fun buildRideRequest(response: LoginResponse) {
        val request = RideRequest().apply {
            // rideId comes straight from the response. persistRideRequest treats a null rideId as
            // having no active ride.
            rideId = response.rideRequestId

            response.ride?.let {
                if (it.address != null) {
                    pickupAddress = Address(it.address)
                }
                if (it.driver != null) {
                    driver = Driver(it.driver)
                }
                if (StringUtils.isNotBlank(it.rideState)) {
                    rideState = it.rideState
                }
            }

            // Location arrives as [longitude, latitude]
            response.location?.let {
                // Any array length other than 2 leaves the geohash and coordinates unset. The
                // pickup address gets coordinates only if the ride carried an address.
                if (it.size == 2) {
                    val lon = it[0]
                    val lat = it[1]
                    // Example: [13.4, 52.5] gives latitude 52.5 and longitude 13.4 for both the
                    // geohash and the pickup address.
                    geohash = GeoHash.encodeHash(lat!!, lon!!)
                    pickupAddress?.let {
                        it?.latitude = lat
                        it?.longitude = lon
                    }
                }
            }
        }

        persistRideRequest(request)
    }

    private fun persistRideRequest(request: RideRequest) {
        // The ride manager is updated first. A request without a rideId also clears the active
        // ride, and the request is written to preferences in either case.
        AppState.rideManager.setRideRequest(request)
        if (request.rideId == null) {
            AppState.rideManager.clearActiveRide()
        }
        AppPreferences.setRideRequest(request)
    }

    fun fetchConfig(callback: ApiCallback<in UserProfile>?) {
        mConfigEndpointV2.getApplicationGlobal(object : ApiCallback<UserProfile> {
            override fun onFailed(apiResponseData: ApiResponseData<out UserProfile>) {
                // 403 logs out and 415 sets the force-update flag. The optional callback still
                // receives the failure afterwards.
                if (apiResponseData
                        .statusCode == 403
                ) SessionManager.getInstance().logout(context)
                if (apiResponseData.statusCode == 415) RidePreferences.setForceUpdate(true)
                callback?.onFailed(apiResponseData)
            }

            override fun onSucceed(apiResponseData: ApiResponseData<out UserProfile>) {
                val app = EasyApp.getInstance()
                val profile = apiResponseData.model
                AppState.currentUser = profile
                val favorites = profile?.customer?.addresses
                // Favourites are replaced only when the profile has a customer and an address
                // list. A null list keeps the stored favourites.
                if (profile != null && profile.hasCustomer() && favorites != null) mFavoriteRepositoryV2.saveFavorites(
                    AddressV2.convertToAddressV2(favorites)
                )

                if (profile != null && profile.hasCustomer()) {
                    val customer = CustomerRepositoryImpl.getInstance().get()
                    customer.rideQty = profile.customer.rideQty
                    CustomerRepositoryImpl.getInstance().saveCustomerAsync(customer)
                }

                // A failed version check, including an unknown package name, is reported and does
                // not stop the event post or the callback.
                try {
                    checkAppVersion(profile, app)
                } catch (e: Exception) {
                    CrashReporter.createExceptionReport(e).send()
                }

                EventBus.getDefault().post(RideEvent())
                callback?.onSucceed(apiResponseData)
            }
        })
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun checkAppVersion(profile: UserProfile?, app: EasyApp) {
        val versionCode = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        if (profile != null && profile.preferences != null && profile.preferences.options != null) {
            for (option in profile.preferences.options) {
                // Each option is compared with the version code as decimal text, so version 42
                // matches option "42". Duplicate matching options open the store once each.
                if (("" + versionCode) == option) {
                    Utils.openPlayStore(context)
                }
            }
        }
    }

    companion object {
        /**
         * The interval is 15 seconds, which is 15000 ms.
         */
        private val VALIDATE_INTERVAL_MS = TimeUnit.SECONDS.toMillis(15)
    }
}
