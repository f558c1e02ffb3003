/*
 * Forwards each inbox list emitted by the repository's flow to loadPromos, which rebuilds the
 * voucher list.
 */
package me.com.bravono.v3.promo.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v2.ui.inbox.database.InboxEntity

internal class PromosCollector(
    private val viewModel: PromoCodeViewmodel
) : FlowCollector<List<InboxEntity>> {
    override suspend fun emit(value: List<InboxEntity>) {
        viewModel.loadPromos(value)
    }
}
