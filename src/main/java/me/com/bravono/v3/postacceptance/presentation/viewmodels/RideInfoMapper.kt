/*
 * Turns ride data into display state for the post-acceptance screen: a fare value and unit become
 * a formatted amount and unit pair, pickup and destination addresses become headline and address
 * items, and cancel reason keys become a translated reasons sheet. Each function stands alone and
 * reads nothing shared except translation lookups and the fare formatter instance.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import me.com.bravono.infrastructure.service.utils.FareFormatter
import me.com.bravono.infrastructure.service.utils.core.NumberUtils
import me.com.bravono.v3.extensions.unmodifiableCopy
import me.com.bravono.v3.postacceptance.presentation.ui.components.PickUpDropOffItem
import me.com.bravono.v3.postacceptance.presentation.ui.components.PickUpDropOffState
import me.com.bravono.v3.postacceptance.presentation.ui.components.Reasons
import me.com.raltatia.repos.TranslationManager
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import ride.model.Addresses
import app.velverel.CancelReasonsKeys

/**
 * Formats fare value and unit to display format.
 */
fun formatFare(unit: String?, value: Double): Pair<String, String>? {
    if (unit == null) return null
    // A rounding failure falls back to 0.0, so it is handled like a zero fare.
    val roundValue = runCatching {
        NumberUtils.roundToTwoDecimals(value)
    }.getOrDefault(0.0)
    // No fare pair is produced when the rounded value is 0.0.
    if (roundValue == 0.0) return null

    // The unit loses its "%@" placeholder, so "%@/km" becomes "/km".
    return Pair(
        CurrencyFormatter.format(
            NumberUtils.roundToTwoDecimals(value).toFloat(),
            FareFormatter.getInstance()?.getCurrencySymbol()
        ),
        unit.replace("%@", "")
    )
}

/**
 * Builds route info from addresses.
 */
fun buildRouteInfo(
    addresses: Addresses?,
    translationManager: TranslationManager
): PickUpDropOffState? {
    if (addresses == null) return null

    val destination = addresses.destination

    // An empty or missing destination first line picks the "guide_driver" headline instead of
    // "your_destination".
    val dropOffHeadline = if (destination?.lineOne.isNullOrEmpty()) {
        translationManager.translate("guide_driver")
    } else {
        translationManager.translate("your_destination")
    }

    val pickup = addresses.pickup
    // The pickup item always gets an address built from both of its lines, while the drop-off item
    // can have none.
    return PickUpDropOffState(
        pickup = PickUpDropOffItem(
            headlineText = translationManager.translate("start_location"),
            completeAddress = "${pickup?.lineOne}, ${pickup?.lineTwo}",
        ),
        dropOff = PickUpDropOffItem(
            headlineText = dropOffHeadline,
            completeAddress = if (destination?.lineOne.isNullOrEmpty()) {
                // With no destination first line, the drop-off shows only its headline.
                null
            } else {
                "${destination?.lineOne}, ${destination?.lineTwo}"
            },
        ),
    )
}

/**
 * Builds cancel reason state.
 */
fun CancelReasonsKeys.buildCancelReasonState(
    isRideScheduled: Boolean,
    translationManager: TranslationManager
): Reasons {
    // selectedReason starts as a pair of empty strings, and the secondary button reads
    // "keep_order" for scheduled rides or "keep_ride" otherwise.
    return Reasons(
        headerText = translationManager.translate("any_specific_reason"),
        cancelReasons = localizeReasons(reasons, translationManager),
        selectedReason = Pair("", ""),
        primaryButtonText = translationManager.translate("submit_button"),
        secondaryButtonText = translationManager.translate(
            if (isRideScheduled) "keep_order" else "keep_ride"
        ),
    )
}

/**
 * Localizes reason keys to pairs.
 */
private fun localizeReasons(
    reasons: ArrayList<String>,
    translationManager: TranslationManager
): List<Pair<String, String>> {
    // Each pair holds the raw key first and its translation second, in the order of the input
    // list.
    return reasons.map { reason ->
        Pair(reason, translationManager.translate(reason))
    }.unmodifiableCopy()
}
