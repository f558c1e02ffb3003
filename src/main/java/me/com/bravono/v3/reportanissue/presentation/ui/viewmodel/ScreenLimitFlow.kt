/*
 * Turns each upstream list into a flag saying whether it still holds fewer items than the
 * viewmodel's limit.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenLimitFlow(
    private val upstream: Flow<List<*>>,
    private val viewmodel: ReportAnIssueViewmodel,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return upstream.collect { issues ->
            val size = issues.size
            // Falls back to 3 when the screen details carry no limit
            val maxIssues = viewmodel.screenDetails?.maxIssueCount ?: 3
            // The limit is read on every emission, and the comparison is strictly less-than: with
            // the default 3, sizes 0 to 2 emit true and size 3 emits false.
            collector.emit(size < maxIssues)
        }
    }
}
