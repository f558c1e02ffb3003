package app.chat

import me.com.bravono.v2.common.model.Ride.RideDriver

/**
 * Texts and settings used for translating in-app chat messages.
 */
data class InAppChatTranslations(
	var viewOriginalText: String = "",
	var viewTranslationText: String = "",
	var justNowText: String = "",
	var rideDriver: RideDriver? = null,
	var passengerName: String = "",
	var isChatTranslationEnabled: Boolean = false,
)
