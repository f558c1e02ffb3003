/*
 * Starts each help center event collector as its own coroutine in the receiver scope, so they all
 * run concurrently and stop together when that scope is cancelled.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun CoroutineScope.observeEvents(activity: HelpCenterV3Activity) {
    launch { observeEvents1(activity) }
    launch { observeEvents2(activity) }
    launch { observeEvents3(activity) }
    launch { observeEvents4(activity) }
    launch { observeEvents5(activity) }
    launch { observeEvents6(activity) }
    launch { observeEvents7(activity) }
    // Null values are skipped, and collectLatest cancels a still-running handler when a newer
    // value arrives.
    launch { activity.viewModel.errorStateFlow.collectLatest { uris -> 
        if(uris != null) HelpCenterV3Activity.uploadSelectedImagesStatic(activity, uris)
    } }
    launch { activity.viewModel.itemSelectionEventsFlow.collectLatest { if(it != null) HelpCenterV3Activity.openReportAnIssueStatic(activity, it) } }
    launch { observeEvents10(activity) }
    launch { observeEvents11(activity) }
    launch { observeEvents12(activity) }
    launch { observeEvents13(activity) }
}
