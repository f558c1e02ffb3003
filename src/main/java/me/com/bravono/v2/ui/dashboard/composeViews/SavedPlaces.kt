/*
 * Renders the user's addresses as a lazy vertical list, followed by a choose-favorite entry when
 * the remote flag is on. DisplayAddress builds the final list, and addAddressItems emits one
 * AddressItem per entry with the event callback.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dashboard.navigation.DashboardEvent
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.utils.AddressType

@Composable
fun DisplayAddress(
    modifier: Modifier,
    addresses: List<AddressV2>,
    onEvent: (DashboardEvent) -> Unit
) {
    // Copies into a new list so that adding the trailing entry leaves the caller's list unchanged.
    val addressList: ArrayList<AddressV2> = ArrayList()
    addressList.addAll(addresses)

    // Trailing entry that lets the user choose a favorite place
    if (RemoteConfigProvider.getBooleanConfig("show_saved_places")) {
            addressList.add(
                AddressV2(
                type = AddressType.CHOOSE_FAVORITE.key,
            )
        )
    }

    LazyColumn(
        modifier = modifier.fillMaxWidth()
    ) {
        addAddressItems(addressList, onEvent, this)
    }
}

/**
 * The flag passed is true for every row but the last. With three entries it is true, true, false.
 */
private fun addAddressItems(
    addresses: ArrayList<AddressV2>,
    onEvent: (DashboardEvent) -> Unit,
    lazyListScope: LazyListScope
) = lazyListScope.items(addresses.size) { index ->
    AddressItem(
        addresses[index],
        index != addresses.size - 1,
        onEvent
    )
}
