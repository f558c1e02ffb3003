/*
 * Emits helpWithLabelOf with every "{issue}" replaced by the value, null counting as empty; e.g.
 * "Help with {issue}" and "Ride" give "Help with Ride".
 */
package me.com.bravono.v3.reportanissue.presentation.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class IssueLabelCollector(
    private val collector: FlowCollector<String>,
    private val viewmodel: ReportAnIssueViewmodel,
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        collector.emit(
            viewmodel.helpWithLabelOf
                .replace("{issue}", value.orEmpty())
        )
    }

}
