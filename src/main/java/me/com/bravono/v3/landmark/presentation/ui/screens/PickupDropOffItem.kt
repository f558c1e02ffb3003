/*
 * Supplies one row of a pickup or drop-off address list through the LazyItemsContent callback:
 * invoke casts the untyped scope and index, and AddressListItem forwards the row's data and
 * handlers to showPickupDropOffListItem.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import content.LazyItemsContent
import app.map.event.MapEvent
import kotlin.jvm.internal.Ref
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v3.landmark.presentation.components.DestinationSelectionStates

// Renders the address at the given index of the pickup/drop-off list.
internal class PickupDropOffItem(
    private val addressesHolder: Ref.ObjectRef<List<AddressV2>>,
    private val navController: NavHostController,
    private val isPickup: Boolean,
    private val onEvent: (MapEvent) -> Unit,
    private val states: DestinationSelectionStates,
    private val addresses: List<AddressV2>
) : LazyItemsContent {
    @Composable
    fun AddressListItem(scope: LazyItemScope, index: Int) {
        // The address comes from addressesHolder.element at call time, while the count passed last
        // is the size of the addresses list captured at construction.
        showPickupDropOffListItem(
            addressesHolder.element[index],
            navController,
            isPickup,
            onEvent,
            states,
            index,
            addresses.size
        )
    }

    override fun invoke(
        scope: Any,
        index: Any,
        composer: Any,
        changed: Any
    ) {
        // composer and changed are ignored; a non-Int index throws.
        AddressListItem(scope as LazyItemScope, index as Int)
    }
}
