/*
 * Builds a titled list of booking-detail cards from the ride that the view model extracts from
 * each upstream Result2, then emits that pair, or null, downstream.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.extensions.unmodifiableCopy
import me.com.bravono.v3.postacceptance.data.models.BookingDetailItem
import me.com.bravono.v3.postacceptance.data.models.Result2

class BookingDetailsFlowCollector(
    private val collector: FlowCollector<Pair<String?, List<BookingDetailItem>>?>,
    private val viewModel: PostAcceptanceViewModel
) : FlowCollector<Result2<*>> {
    override suspend fun emit(value: Result2<*>) {
        val driver = viewModel.extractRide(value)
        // When no ride is extracted, null is emitted rather than the item being skipped, so
        // downstream still sees one value per upstream item.
        val result = if (driver == null) null
        else {
            // Cards go in a fixed order: image card first, then the payment method and the
            // payment-info card, and each of those two is added only when its builder returns
            // non-null.
            val items = ArrayList<BookingDetailItem>().apply {
                // A missing icon falls back to an empty string, so this card is added even when
                // paymentType is null.
                add(viewModel.createImageCard(driver.paymentType?.description, driver.paymentType?.icon ?: ""))
                viewModel.buildPaymentMethod(driver)?.let { add(it) }
                viewModel.buildDriverCard(
                    driverName = driver.paymentInfo?.chargeType,
                    price = driver.paymentInfo?.voucher?.code,
                    expectedFare = driver.paymentInfo?.value
                )?.let { add(it) }
            }
            Pair(viewModel.translations.getString("booking_details"), items.unmodifiableCopy())
        }
        collector.emit(result)
    }
}
