/*
 * Routes each support-ticket result to the view model. Before handling any result it calls
 * setLoading with the showLoader flag and false. It then passes successes to handleSuccessResult
 * and failures to handleErrorResult.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels

import app.phone.ApiResult
import helpcenter.SupportTicket
import kotlinx.coroutines.flow.FlowCollector

// Collects ticket detail results, updating the loader state before handling each one
class ZendeskIdDetailsCollector(
    private val model: HelpCenterViewModel,
    private val showLoader: Boolean,
) : FlowCollector<ApiResult<SupportTicket>> {
    override suspend fun emit(value: ApiResult<SupportTicket>) {
        model.setLoading(showLoader, false)
        when (value) {
            is ApiResult.Success -> model.handleSuccessResult(value)
            is ApiResult.Failure -> model.handleErrorResult(value)
        }
    }
}
