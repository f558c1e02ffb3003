package me.com.bravono.infrastructure.service.tracking.clevertap

import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys.EventNames

/**
 * Event-name sets grouped by where callers send them; each is one of CleverTapKeys' EventNames sets.
 */
object CleverTapEvents {

    object Names {
        val destinationSelectViewed: Set<String> = EventNames.destinationSelectScreen
        val destinationSelectFavourite: Set<String> = EventNames.destinationSelectFavourite
        val destinationSelectFinal: Set<String> = EventNames.destinationSelectFinal
        val destinationSelectLandmark: Set<String> = EventNames.destinationSelectLandmark
        val destinationSelectRecent: Set<String> = EventNames.destinationSelectRecent
        val destinationSelectSaved: Set<String> = EventNames.destinationSelectSaved
    }

    object ScreenViews {
        val myRides: Set<String> = EventNames.myRidesScreen
    }

    /** Sent with the ride_flow_source of the ride flow. */
    val rideFlowEvents: Set<String> = setOf(EventNames.RIDE_FLOW_TRIGGERED)
    val scheduleRideClickedEvents: Set<String> = EventNames.schedulePickupTime

    object Tenant {
        fun talkToSupportClicked(): Set<String> = EventNames.tenantTalkToSupport
    }
}
