/*
 * Maps each upstream Result2 to an optional booking-details title and card list by collecting
 * upstream through a BookingDetailsFlowCollector, which emits one value per upstream item.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.data.models.BookingDetailItem
import me.com.bravono.v3.postacceptance.data.models.Result2

class BookingDetailsFlow(
    private val upstream: Flow<Result2<*>>,
    private val viewModel: PostAcceptanceViewModel
) : Flow<Pair<String?, List<BookingDetailItem>>?> {
    /**
     * Each call starts its own upstream collection, and nothing is cached or shared between
     * collectors.
     */
    override suspend fun collect(
        collector: FlowCollector<Pair<String?, List<BookingDetailItem>>?>
    ) = upstream.collect(BookingDetailsFlowCollector(collector, viewModel))
}
