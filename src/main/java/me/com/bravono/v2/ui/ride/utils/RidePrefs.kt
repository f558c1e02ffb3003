package me.com.bravono.v2.ui.ride.utils

import me.com.bravono.models.ServiceFilter

/**
 * The ride preferences under the names the ride screen, the chat service and onboarding use; the
 * values live in [RidePreferences]. The "ride flag" is the force-update flag a 415 answer sets.
 */
object RidePrefs {

    @JvmStatic
    fun getActiveRideID(): String = RidePreferences.getActiveRideID()

    @JvmStatic
    fun getServiceFilters(): List<ServiceFilter>? = RidePreferences.getServiceFilters()

    /** Ride ids for which the tooltip was already shown. */
    @JvmStatic
    fun getToolTipShownSet(): HashSet<String> = RidePreferences.getTooltipRideIds()

    @JvmStatic
    fun saveToolTipShownSet(toolTipShown: HashSet<String>?) = RidePreferences.saveTooltipRideIds(toolTipShown)

    /** The ride a chat belongs to when none was passed: the active ride. */
    @JvmStatic
    fun newRideId(): String = RidePreferences.getActiveRideID()

    @JvmStatic
    fun setRideFlag(value: Boolean) = RidePreferences.setForceUpdate(value)

    @JvmStatic
    fun isRideFlagSet(): Boolean = RidePreferences.getForceUpdate()
}
