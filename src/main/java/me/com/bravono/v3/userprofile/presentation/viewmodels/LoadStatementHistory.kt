/*
 * Loads the wallet statement history for one date and updates the view model. A success with a
 * non-null list replaces the account history state and then the rebuilt account items. A failure
 * is formatted and emitted as an error event. The call suspends until the repository flow
 * completes.
 */
package me.com.bravono.v3.userprofile.presentation.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.phone.ApiResult

suspend fun loadStatementHistory(viewModel: UserProfileViewModel, date: String?) {
    val paramDate = date
    // A null date throws before the repository is called, and the same date is passed as both
    // arguments.
    val historyFlow: Flow<ApiResult<List<TransactionItem>>> =
        viewModel.repository.getUserWalletStatementHistory(paramDate!!, paramDate!!)
    val collector = object : FlowCollector<ApiResult<List<TransactionItem>>> {
        override suspend fun emit(value: ApiResult<List<TransactionItem>>) {
            when (value) {
                is ApiResult.Success -> {
                    val success = value
                    val list = success.readData()
                    if (list != null) {
                        viewModel.accountHistoryState.value = list
                        val items = viewModel.buildAccountItems()
                        viewModel.accountItemsState.value = items
                    }
                }
                is ApiResult.Failure -> {
                    val failure = value
                    viewModel.emailErrorEvents.emit(viewModel.formatError(failure.readErrorBody(), failure.readErrorCode()))
                }
            }
        }
    }
    historyFlow.collect(collector)
}
