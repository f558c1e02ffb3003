/*
 * Turns each Items into a map from a ReportItem per kept entry to its children's ReportItems; null
 * Items or list emits null.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.v3.reportanissue.presentation.components.ReportItem

internal class ReportItemsMapCollector(
    private val collector: FlowCollector<Map<ReportItem, List<ReportItem>>?>,
) : FlowCollector<Items?> {

    override suspend fun emit(value: Items?) {
        // Entries stay if they have children or are "list_item"; associateBy keeps the last entry
        // for a repeated title.
        val mappedItems = value?.listItems
            ?.filter { !it?.listItems.isNullOrEmpty() || it?.typeName == "list_item" }
            ?.associateBy { it?.title }
            ?.mapKeys { (title, items) ->
                ReportItem.createItem(title, items)
            }
            ?.mapValues { (_, items) ->
                ReportItem.createItems(items?.listItems)
            }

        collector.emit(mappedItems)
    }

}
