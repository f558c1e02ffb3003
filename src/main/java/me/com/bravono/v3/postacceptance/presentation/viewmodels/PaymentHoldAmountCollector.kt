/*
 * Turns each ride update into an optional formatted hold-amount message for the area, choosing
 * between a card text and a Tabby text from the ride's addressNote, and emits null when neither
 * applies or no ride is extracted.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.utils.AppConstants
import me.com.bravono.v3.postacceptance.data.models.Result2

internal class PaymentHoldAmountCollector(
    private val downstream: FlowCollector<Pair<String, String>?>,
    private val viewModel: PostAcceptanceViewModel,
) : FlowCollector<Result2<*>> {
    override suspend fun emit(value: Result2<*>) {
        val ride = viewModel.extractRide(value)
        val formattedValue: Pair<String, String>? = ride?.let { r ->
            val key = r.addressNote
            // The card check is exact equality with the lowercase option name, while the Tabby
            // check below is a case-insensitive substring match, so a key containing the Tabby
            // name in any case still matches.
            val holdMsg = if (key == AppConstants.PaymentOption.CCARD.nameLowerCase()) {
                viewModel.area.cardHolderAmountMessage
            } else {
                null
            }
            val tabbyMsg = if (key?.contains(AppConstants.PaymentOption.TABBY.nameLowerCase(), ignoreCase = true) == true) {
                viewModel.area.tabbyPayHoldAmountMessage
            } else {
                null
            }
            val dist = r.distance
            // The card hold message takes precedence over the Tabby one.
            when {
                // Both branches need a positive distance; for example, a card ride with distance 0
                // emits null even when the card message is set.
                !holdMsg.isNullOrEmpty() && dist > 0 -> formatFare(holdMsg, dist)
                !tabbyMsg.isNullOrEmpty() && dist > 0 -> formatFare(tabbyMsg, dist)
                else -> null
            }
        }
        downstream.emit(formattedValue)
    }
}
