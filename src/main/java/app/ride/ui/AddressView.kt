/*
 * Declares the display operations an address form implements so other code can push state into it:
 * title and progress, the address field, fare estimates, nearby cars, area pickers and failure
 * states. It holds no state or logic; each method is a one-way command or result notification, and
 * several carry a RideRequestState alongside the AddressV2 they report on.
 */
package app.ride.ui

import com.google.android.gms.maps.model.LatLng
import me.com.bravono.models.Area
import me.com.bravono.models.AroundCar
import me.com.bravono.models.FareEstimate
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity.AddressSelectionListener
import me.com.bravono.v2.ui.ride.utils.RideRequestState

/**
 * AddressView - UI contract for address forms
 */
interface AddressView {

    // Initialization
    fun showTitle()
    fun showHint()
    fun hideTitle()
    fun showProgress()
    fun dismissProgress()

    // Address Field States
    fun clearAddress()
    fun hideAll()
    /**
     * Takes a nullable AddressV2, so implementations must handle null here and in
     * showCurrentAddress, unlike the detail methods that require an address.
     */
    fun showAddress(address: AddressV2?)
    fun hideAddressField()
    fun hideAddress()
    fun showEmptyAddress()

    // Address Details Display
    fun showAddressDetails(address: AddressV2, state: RideRequestState)
    fun showAddressState(address: AddressV2, state: RideRequestState)
    fun showAddressSaved(address: AddressV2, state: RideRequestState)


    // Details Display
    fun showSize(width: Int, height: Int)
    fun showStepIndex(index: Int)
    fun showAddressHint(message: String)
    fun showAreaName(area: Area)
    fun showLocation(location: LatLng)
    fun showLatLng(location: LatLng)
    fun showNames(firstName: String, lastName: String)
    fun showEmptyList()

    fun showFareEstimates(estimates: ArrayList<FareEstimate>)

    fun showCars(cars: List<AroundCar>, message: String)
    fun hideMap()
    fun hideLoading()
    fun hideLoadingAlt()

    // Address Error States
    fun showAddressNotFound(address: AddressV2, state: RideRequestState)
    fun showCurrentAddress(address: AddressV2?)

    /**
     * Show area picker for the given address
     */
    fun showAreaPicker(area: Area?, address: AddressV2, listener: AddressSelectionListener)

    // Location Pin Updates
    fun onDLAddressFailed(latitude: Double, longitude: Double, state: RideRequestState, isCurrent: Boolean = false)

    // Area Updates
    fun showAreaForAddress(address: AddressV2, area: Area)

    // User Action Feedback
    fun showAddressError(state: RideRequestState, address: AddressV2)
    /**
     * Kotlin interface default: callers that omit showMessage pass false, as callers of
     * onDLAddressFailed get false for isCurrent, and overriding implementations inherit these
     * defaults and cannot redeclare them.
     */
    fun onAddressLoadFailed(address: AddressV2, state: RideRequestState, showMessage: Boolean = false)

    // Dialog Management
    fun hideDialog()

    // Results of RidePresenter's quick selection, car search and pin lookup
    fun onQuickAddressSelected(address: AddressV2, state: RideRequestState)
    fun showPickupNotAllowed()
    fun onAroundCarsLoaded()
    fun showLocationFailed(latitude: Double, longitude: Double, state: RideRequestState, forbidden: Boolean)
}
