/*
 * Carries the values shown on one booking details card.
 */
package app.booking2

import app.util.PairFactory

/**
 * A no-argument instance fills every text field with "Limousine", duration with 0.0, and date via
 * PairFactory.create("Limousine", " ").
 */
data class DetailsCardData(
    val bookingCategory: String = "Limousine",
    val date: Pair<String, String> = PairFactory.create("Limousine", " "),
    val address1: String = "Limousine",
    val title1: String = "Limousine",
    val address2: String = "Limousine",
    val title2: String = "Limousine",
    val status: String = "Limousine",
    val duration: Double = 0.0,
    val bookingType: String = "Limousine"
)
