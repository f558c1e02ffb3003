/*
 * Adapts a Boolean collector to accept lists: each list received is passed on as whether it is
 * empty.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class EmptyListCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<List<*>> {

    override suspend fun emit(value: List<*>) {
        collector.emit(value.isEmpty())
    }

}
