package me.com.bravono.tenants.bookme

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookingSummaryBuilderTest {

    @Test
    fun buildSummaryCountsTicketsRoomsLegsAndUniquePassengers() {
        val json = JSONObject(
            """
            {
              "is_delta_payment": true,
              "date": "2026-01-10",
              "tickets": [{"quantity": 2}, {"quantity": 3}, {}],
              "rooms": [{}, {}],
              "legs": [
                {"segments": [{"arrival_at": "a1"}], "passengers": [{"uuid": "p1"}, {"uuid": "p2"}]},
                {"segments": [{"arrival_at": "b1"}, {"arrival_at": "b2"}], "passengers": [{"uuid": "p1"}, {"uuid": ""}]}
              ]
            }
            """.trimIndent()
        )

        val summary = BookingSummaryBuilder(json).buildSummary()

        assertEquals("true", summary["refund_status"])
        assertEquals("2026-01-10", summary["event_date"])
        assertEquals("5", summary["total_tickets"])
        assertEquals("2", summary["total_rooms"])
        assertEquals("2", summary["total_legs_count"])
        assertEquals("3", summary["total_segments_count"])
        assertEquals("2", summary["total_passengers"])
        assertEquals("b2", summary["arrival_time"])
        // Blank dates are left out of the map.
        assertFalse(summary.containsKey("check_in_date"))
        assertFalse(summary.containsKey("flight_date"))
    }

    @Test
    fun buildSummaryOfNullSourceIsEmpty() {
        assertTrue(BookingSummaryBuilder(null).buildSummary().isEmpty())
    }
}
