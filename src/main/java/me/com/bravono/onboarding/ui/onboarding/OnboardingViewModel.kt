package me.com.bravono.onboarding.ui.onboarding

import geo.LocationEncoder
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepository
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.CustomerService
import me.com.bravono.models.Area
import me.com.bravono.models.Customer
import me.com.bravono.models.CustomerResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponse
import me.com.bravono.network.retrofit.endpoints.FileEndpoints
import me.com.bravono.onboarding.domain.repository.OnboardingRepository
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.utils.Utils
import me.com.bravono.v2.common.utils.LocationUtils
import me.com.bravono.v2.ui.ride.utils.RidePrefs
import okhttp3.ResponseBody

class OnboardingViewModel(val repository: OnboardingRepository) : BaseViewModel(repository.getBaseRepository()) {

    object Step {
        const val STEP_0: Int = 0x0
        const val STEP_1: Int = 0x1
        const val STEP_2: Int = 0x2
        const val STEP_3: Int = 0x3
        const val STEP_5: Int = 0x5
        const val STEP_6: Int = 0x6
    }

    var apiResponse: ApiResponse<out CustomerResponse>? = null

    /**
     * The region config download starts as soon as the view model is built.
     */
    init {
        fetchRegionConfig()
    }

    private fun fetchRegionConfig() {
        FileEndpoints().downloadAsset(
            "https://assets.example/live/android/passenger",
            object : ApiCallback<ResponseBody> {
                override fun onSucceed(apiResponseData: ApiResponse<out ResponseBody>) {
                    try {
                        apiResponseData.body?.toString()?.let { onRegionResponse(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    private fun onRegionResponse(response: String) {
        // Setting the ride flag makes hasPendingRide() return false.
        if (Utils.isTrackingEnabled(response)) RidePrefs.setRideFlag(true)
    }

    fun logout() {
        // Preferences are cleared before the logout is tracked and STEP_6 is shown.
        AppPreferences.clear()
        AnalyticsTracker.getInstance().trackLogout()
        navigate(Step.STEP_6)
    }

    fun getCustomer(): Customer = CustomerRepository.getInstance().get()

    fun fetchCustomer(customerService: CustomerService?) {
        customerService?.fetch(object : ApiCallback<CustomerResponse> {
            override fun onSucceed(apiResponseData: ApiResponse<out CustomerResponse>) = Unit
            override fun onFailed(apiResponseData: ApiResponse<out CustomerResponse>) {
                navigate(Step.STEP_5)
                apiResponse = apiResponseData
                // A 415 failure also sets the ride flag, which suppresses the pending-ride check.
                if (apiResponseData.code == 415) RidePrefs.setRideFlag(true)
            }
        })
    }

    fun isCustomerVerified(): Boolean = CustomerRepository.getInstance().get().isVerified

    fun hasPendingRide() =
        CustomerRepository.getInstance().get().activeRide != null && RidePrefs.isRideFlagSet().not()

    fun checkLocation(isEnforceUpdate: Boolean) {
        LocationUtils.check(isEnforceUpdate, object : LocationUtils.Callback {
            override fun onUnsupported() = navigate(Step.STEP_2)
            override fun onNotAvailable() = navigate(Step.STEP_3)
            override fun onAreaResolved(area: Area) {
                try {
                    AreaManager.getInstance().apply {
                        setArea(area, false, null)
                        setEnabled(false)
                        val region = LocationEncoder.encode(
                            area.mapCenterLocation.latitude,
                            area.mapCenterLocation.longitude
                        )
                        // The encoded region is passed to setRegion only when Utils.isWithinRange
                        // accepts it with 3.
                        if (Utils.isWithinRange(region, 3))
                            AreaManager.getInstance().setRegion(region, true)
                    }
                    // If anything above throws, the exception is only printed and no step is
                    // navigated to.
                    navigate(Step.STEP_1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
}
