/*
 * Adapts the source into a flow of optional hold-message pairs, running every element through a
 * new PaymentHoldAmountCollector each time it is collected.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.data.models.Result2

internal class PaymentHoldAmountFlow(
    private val source: Flow<Result2<*>>,
    private val viewModel: PostAcceptanceViewModel,
) : Flow<Pair<String, String>?> {
    override suspend fun collect(collector: FlowCollector<Pair<String, String>?>) {
        source.collect(PaymentHoldAmountCollector(collector, viewModel))
    }
}
