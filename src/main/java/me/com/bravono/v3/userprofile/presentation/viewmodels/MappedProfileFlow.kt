/*
 * Wraps a transaction-list flow so that each emission is replaced by account items the view model
 * rebuilds, ignoring the emitted list.
 */
package me.com.bravono.v3.userprofile.presentation.viewmodels

import accounts.AccountHistoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedProfileFlow(
    private val source: Flow<List<TransactionItem>>,
    private val viewModel: UserProfileViewModel
) : Flow<List<AccountHistoryItem>> {
    override suspend fun collect(collector: FlowCollector<List<AccountHistoryItem>>) {
        source.collect(ListMappingCollector(collector, viewModel))
    }
}
