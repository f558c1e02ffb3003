/*
 * Emits the title of each received Items, or null when the Items itself is null, one value per
 * input.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.network.response.helpcenter.Items

internal class ItemTitleCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Items?> {

    override suspend fun emit(value: Items?) {
        collector.emit(value?.title)
    }

}
