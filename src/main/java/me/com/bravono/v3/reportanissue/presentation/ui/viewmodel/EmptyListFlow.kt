/*
 * Maps each list from the wrapped flow to true when empty and false otherwise by collecting
 * through EmptyListCollector; nothing runs until collect is called.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EmptyListFlow(
    private val flow: Flow<List<*>>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(EmptyListCollector(collector))
    }

}
