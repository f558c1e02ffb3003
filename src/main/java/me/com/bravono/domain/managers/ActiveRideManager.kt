/*
 * Holds one cached ActiveRides result, shared through getInstance, and answers questions about it.
 * fetchRides asks RideEndpoints for booking details. A non-empty list is cached,
 * ActiveRidesEvent(true) is posted, the first ride's id and cancellation fine config are saved,
 * and that ride goes to the listener. An empty result or a failure clears the cache, posts
 * ActiveRidesEvent(false) and resets the saved ride id and instructions. The query properties read
 * only the cached list, so their answers change only when fetchRides or setRides replaces it.
 */
package me.com.bravono.domain.managers

import app.ride.event.ActiveRidesEvent
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.models.ActiveRides
import me.com.bravono.models.Ride
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.RideEndpoints
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import app.navigation.DarbNavigation
import org.greenrobot.eventbus.EventBus

class ActiveRideManager {
    /**
     * Set when a fetch starts and cleared in either callback; while it is set, further fetchRides
     * calls return without ever calling their listener.
     */
    private var loading: Boolean = false
    private var activeRides: ActiveRides? = null

    // getters
    val rides: ArrayList<Ride>?
        get() = this.activeRides?.rides

    /**
     * The first ride's id, or null when no list is cached, the list is empty, or that ride has no
     * id.
     */
    val rideId: String?
        get() {
            if (hasRides() && this.activeRides?.rides?.get(0)?.id != null) {
                return this.activeRides?.rides?.get(0)?.id
            }
            return null
        }

    /**
     * Null when no list is cached; an empty list when every ride is "WAITING_DRIVERS".
     */
    val ridesNotWaiting: List<Ride>?
        get() {
            val rideList = this.activeRides?.rides
            return rideList?.filter { "WAITING_DRIVERS" != it.status }
        }

    private fun hasRides(): Boolean {
        return this.activeRides != null && this.activeRides?.rides != null && this.activeRides?.rides?.size!! > 0
    }

    fun hasActiveRide(): Boolean = hasRides()

    fun fetchRides(listener: ActiveRideListener?) {
        if (loading) {
            return
        } else {
            loading = true
        }

        RideEndpoints().fetchBookingDetails(object : ApiCallback<ActiveRides?> {
            override fun onSucceed(apiResponseData: ApiResponseData<out ActiveRides?>) {
                loading = false

                // A null or empty rides list in the response counts as having no active ride, not
                // as a failure.
                if (hasRidesIn(apiResponseData)) {
                    this@ActiveRideManager.activeRides = apiResponseData.model
                    val ride = this@ActiveRideManager.activeRides?.rides?.get(0)
                    EventBus.getDefault().post(ActiveRidesEvent(true))
                    // The saved ride id is only overwritten when the first ride actually has one.
                    ride?.id?.let { RidePreferences.setActiveRideID(it) }
                    AppPreferences.setCancellationFineConfig(ride?.cancellationFineConfig)

                    listener?.onRideFetched(ride)
                } else {
                    this@ActiveRideManager.activeRides = null
                    EventBus.getDefault().post(ActiveRidesEvent(false))
                    // An empty string is what marks "no active ride" in RidePreferences.
                    RidePreferences.setActiveRideID("")
                    RidePreferences.clearInstructions()
                    listener?.onFetchFailed()
                }
            }

            override fun onFailed(apiResponseData: ApiResponseData<out ActiveRides?>) {
                // A failed request clears the same state as an empty result before choosing which
                // listener callback to call.
                this@ActiveRideManager.activeRides = null
                loading = false
                EventBus.getDefault().post(ActiveRidesEvent(false))
                RidePreferences.setActiveRideID("")
                RidePreferences.clearInstructions()

                val statusCode = apiResponseData.statusCode
                val errorCode = apiResponseData.error?.codeValue

                // A Darb rejection, judged from the HTTP status plus the API error code, also
                // drops the Darb navigation model and is reported as onNoActiveRide rather than
                // onFetchFailed.
                if (DarbNavigation.isDarbRejection(statusCode, errorCode)) {
                    DarbNavigation.navigationModel = null
                    listener?.onNoActiveRide()
                } else {
                    listener?.onFetchFailed()
                }
            }
        })
    }

    /**
     * Example: a first ride with status "WAITING_DRIVERS" gives true, "IN_RIDE" gives false, and
     * an empty cache gives false because rideId is null.
     */
    val isNotInRide: Boolean
        get() = this.rideId != null && "IN_RIDE" != this.activeRides?.rides?.get(0)?.status

    val hasWaitingDrivers: Boolean
        get() {
            val rides = this.activeRides?.rides
            return rides != null && !rides.isEmpty() && rides.any { "WAITING_DRIVERS" == it.status }
        }

    fun containsRide(rideId: String): Boolean {
        val rides = this.activeRides?.rides
        return rides != null && !rides.isEmpty() && rides.any { it.id == rideId }
    }

    /**
     * Unlike containsRide, a matching ride still waiting for drivers does not count.
     */
    fun containsActiveRide(rideId: String): Boolean {
        val rides = this.activeRides?.rides
        return rides != null && !rides.isEmpty() && rides.any { it.id == rideId && "WAITING_DRIVERS" != it.status }
    }

    /**
     * Replaces the cache only: no event is posted, no preferences change, and the loading flag is
     * left as it is.
     */
    fun setRides(activeRides: ActiveRides) {
        this.activeRides = activeRides
    }

    fun hasMultipleRides(): Boolean {
        val rides = this.activeRides?.rides
        return rides != null && !rides.isEmpty() && rides.size > 1
    }

    /**
     * Checks the response, not the cache, so fetchRides can decide before storing anything.
     */
    fun hasRidesIn(apiResponseData: ApiResponseData<out ActiveRides?>): Boolean {
        val ridesList = apiResponseData.model?.rides
        return ridesList != null && !ridesList.isEmpty()
    }

    interface ActiveRideListener {
        fun onRideFetched(activeRide: Ride?)

        fun onFetchFailed()

        fun onNoActiveRide()
    }

    companion object {
        private var instance: ActiveRideManager? = null

        /**
         * Synchronized so that two threads making the first call together still get the same
         * instance.
         */
        @Synchronized
        fun getInstance(): ActiveRideManager {
            if (instance == null) {
                instance = ActiveRideManager()
            }
            return instance as ActiveRideManager
        }
    }
}
