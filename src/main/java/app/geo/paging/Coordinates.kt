/*
 * Plain latitude and longitude pair nested inside each Address entry.
 */
package app.geo.paging

data class Coordinates(
    val lat: Double,
    val lng: Double
)
