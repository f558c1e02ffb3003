/*
 * Turns nullable issue names into label strings; each collect wraps the downstream in
 * IssueLabelCollector, which rereads the viewmodel's template per value.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IssueLabelFlow(
    private val flow: Flow<String?>,
    private val viewmodel: ReportAnIssueViewmodel,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(IssueLabelCollector(collector, viewmodel))
    }

}
