/*
 * Exposes the wrapped Items flow as a flow of titles; each collect subscribes upstream anew
 * through ItemTitleCollector, passing null Items on as null.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.network.response.helpcenter.Items

internal class ItemTitleFlow(
    private val flow: Flow<Items?>,
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(ItemTitleCollector(collector))
    }

}
