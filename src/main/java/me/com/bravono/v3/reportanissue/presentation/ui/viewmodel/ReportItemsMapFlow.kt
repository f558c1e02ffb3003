/*
 * Wraps an Items flow so each collect runs the upstream in the caller's coroutine and emits the
 * entry-to-children maps ReportItemsMapCollector builds.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.v3.reportanissue.presentation.components.ReportItem

internal class ReportItemsMapFlow(
    private val flow: Flow<Items?>,
) : Flow<Map<ReportItem, List<ReportItem>>?> {

    override suspend fun collect(
        collector: FlowCollector<Map<ReportItem, List<ReportItem>>?>,
    ) {
        flow.collect(ReportItemsMapCollector(collector))
    }

}
