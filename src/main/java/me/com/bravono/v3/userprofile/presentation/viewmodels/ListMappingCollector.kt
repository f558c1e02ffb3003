package me.com.bravono.v3.userprofile.presentation.viewmodels

import accounts.AccountHistoryItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each upstream list produces exactly one downstream emission of account items.
 */
class ListMappingCollector(
    private val downstream: FlowCollector<List<AccountHistoryItem>>,
    private val viewModel: UserProfileViewModel
) : FlowCollector<List<TransactionItem>> {
    // The incoming list is ignored; the view model rebuilds the items from its own state.
    override suspend fun emit(value: List<TransactionItem>) {
        val accountItems = viewModel.buildAccountItems()
        downstream.emit(accountItems)
    }
}
