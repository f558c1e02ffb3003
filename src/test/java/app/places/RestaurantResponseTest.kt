package app.places

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RestaurantResponseTest {

    @Test
    fun parseLocationsSplitsKeywordsAndParsesPosition() {
        val restaurant = RestaurantDTO(keyword = "sushi, ramen", position = "40.7, -74.0")
        val response = RestaurantResponse(results = arrayListOf(restaurant))

        response.parseLocations()

        assertEquals(arrayListOf("sushi", "ramen"), restaurant.types)
        assertTrue(restaurant.fromApi)
        assertEquals(LatLng2(40.7, -74.0), restaurant.geometry?.location)
    }

    @Test
    fun parseLocationsLeavesRestaurantWithoutKeywordOrValidPositionUnchanged() {
        val restaurant = RestaurantDTO(position = "not a position")
        val response = RestaurantResponse(results = arrayListOf(restaurant))

        response.parseLocations()

        assertNull(restaurant.types)
        assertFalse(restaurant.fromApi)
        assertNull(restaurant.geometry)
    }
}
