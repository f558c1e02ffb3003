package me.com.bravono.v2.ui.ride.utils

import me.com.bravono.v2.RecentAddressStore
import me.com.bravono.v2.common.model.AddressV2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home sheet's frequent places, for a rider with no saved favorites. */
@RunWith(RobolectricTestRunner::class)
class FrequentAddressesTest {

    @Test
    fun aFrequentPlaceIsListedOnceWhenNoFavoritesAreSaved() {
        val place = AddressV2(latitude = 24.80, longitude = 46.70, formattedAddressLine1 = "Olaya St")
        val store = RecentAddressStore()
        store.addRecent(place.copy())
        // The third counted visit makes the place frequent.
        repeat(3) { store.addRecent(place.copy(), countFrequent = true) }
        RidePreferences.saveFavorites(emptyList())

        val rider = AddressV2(latitude = 24.71, longitude = 46.67)
        val frequent = FavoritesAndRecentsV2().getFrequentAddresses(useDistance = false, location = rider)

        assertEquals(listOf("Olaya St"), frequent.map { it.formattedAddressLine1 })
    }
}
