/*
 * Requests the support inbox with argument 0 and passes each result to GetSupportInboxCollector,
 * dropping an unfinished handler when a newer result arrives.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class GetSupportInboxJob(
    private val viewModel: HelpCenterViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository.getSupportInbox(0).collectLatest(
            GetSupportInboxCollector(viewModel)::invoke
        )
    }
}
