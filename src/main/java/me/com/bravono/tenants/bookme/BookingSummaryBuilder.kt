/*
 * Turns an optional booking JSON object into a flat map of display strings. It copies top-level
 * dates and the delta-payment flag, and sums ticket quantities. It counts rooms, legs and
 * segments, and counts distinct passengers across all legs. It takes the arrival time from the
 * last segment of the last leg, then drops blank entries.
 */
package me.com.bravono.tenants.bookme

import org.json.JSONObject

class BookingSummaryBuilder(private val json: JSONObject?) {

    fun buildSummary(): Map<String, String> {
        // A null input yields an empty map rather than a map of zero counts.
        if (json == null) return emptyMap()

        // --- Extract optional top-level values ---
        val refundStatus = json.optString("is_delta_payment", "false")
        val eventDate = json.optString("date", "")
        val checkInDate = json.optString("checkin_date", "")
        val checkoutDate = json.optString("checkout_date", "")
        val firstDepartureAt = json.optString("first_departure_at", "")

        // --- Compute totals ---
        val tickets = json.optJSONArray("tickets")
        // Sums each ticket's quantity, not the array length: quantities 2 and 3 give 5, and a
        // ticket without a quantity adds 0.
        val totalTickets = (0 until (tickets?.length() ?: 0))
            .sumOf { tickets?.optJSONObject(it)?.optInt("quantity", 0) ?: 0 }

        val rooms = json.optJSONArray("rooms")
        val totalRooms = rooms?.length() ?: 0

        // --- Legs, segments, passengers, and last arrival ---
        val legs = json.optJSONArray("legs")
        val totalLegs = legs?.length() ?: 0
        var totalSegments = 0
        val uniquePassengerUuids = mutableSetOf<String>()
        var lastArrivalTime = ""

        for (i in 0 until totalLegs) {
            // A non-object entry is skipped but still counts toward totalLegs.
            val leg = legs?.optJSONObject(i) ?: continue

            // Count segments
            val segments = leg.optJSONArray("segments")
            if (segments != null) {
                totalSegments += segments.length()

                // If this is the last leg, grab the last segment's arrival_at
                if (i == totalLegs - 1) {
                    // If the last leg has an empty segments array, optJSONObject(-1) returns null
                    // and the arrival time stays blank.
                    lastArrivalTime = segments.optJSONObject(segments.length() - 1)
                        ?.optString("arrival_at", "") ?: ""
                }
            }

            // Unique passenger UUIDs
            val passengers = leg.optJSONArray("passengers")
            for (j in 0 until (passengers?.length() ?: 0)) {
                val uuid = passengers?.optJSONObject(j)?.optString("uuid")
                // The set removes repeats across legs, so uuid A on two legs plus B on one counts
                // as 2; a missing uuid reads as "" and is ignored.
                if (!uuid.isNullOrBlank()) uniquePassengerUuids.add(uuid)
            }
        }

        // --- Build result map (only include non-blank values) ---
        val result = buildMap {
            put("refund_status", refundStatus)
            put("event_date", eventDate)
            put("total_tickets", totalTickets.toString())
            put("total_rooms", totalRooms.toString())
            put("check_in_date", checkInDate)
            put("checkout_date", checkoutDate)
            put("total_legs_count", totalLegs.toString())
            put("total_passengers", uniquePassengerUuids.size.toString())
            put("total_segments_count", totalSegments.toString())
            put("arrival_time", lastArrivalTime)
            put("flight_date", firstDepartureAt)
        }

        // Counts are never blank, so zero counts such as "0" stay in the map; only empty dates or
        // times are removed.
        return result.filterValues { it.isNotBlank() }
    }
}
