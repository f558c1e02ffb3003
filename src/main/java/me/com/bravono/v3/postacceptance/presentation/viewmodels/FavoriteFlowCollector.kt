/*
 * Emits the extracted ride's favorite flag once per upstream item; null means no ride was
 * extracted or the flag is null.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.data.models.Result2

class FavoriteFlowCollector(
    private val collector: FlowCollector<Boolean?>,
    private val viewModel: PostAcceptanceViewModel
) : FlowCollector<Result2<*>> {
    override suspend fun emit(value: Result2<*>) =
        collector.emit(viewModel.extractRide(value)?.favorite)
}
