package me.com.bravono.v3.helpcenter.presentation.viewmodels

import kotlinx.coroutines.flow.update
import me.com.bravono.v3.helpcenter.data.models.MessageData

// Replaces the items state with the static items followed by the ticket updates
class FirstStaticItemsSync(private val model: HelpCenterViewModel) {
    suspend operator fun invoke(staticRows: List<MessageData>) {
        // The lambda ignores the previous list and rebuilds it from the two flows' current values,
        // with static items first.
        model.itemsState.update {
            buildList {
                addAll(model.getStaticItemsStateFlow().value)
                addAll(model.ticketUpdates.value)
            }
        }
    }
}
