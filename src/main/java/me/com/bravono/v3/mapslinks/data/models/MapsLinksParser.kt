package me.com.bravono.v3.mapslinks.data.models

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import me.com.bravono.infrastructure.network.endpoint.shared.ResultHandler
import me.com.bravono.v2.network.endpoints.PlacesEndpoint
import places.AddressResult

object MapsLinksParser {

    private val endpoint = PlacesEndpoint()

    private val goo_glShortLinkRegex = Regex("""https://goo\.gl/maps/[A-Za-z0-9]+(?:\?[^\s]*)?""")
    private val mapsAppShortLinkRegex = Regex("""https://maps\.app\.goo\.gl/[A-Za-z0-9]+(?:\?[^\s]*)?""")

    // Regex for full Google Maps URL with coordinates
    private val googleMapsUrlRegex = Regex("""https://www\.google\.com/maps.*?[@]([-\d.]+),([-\d.]+)""")

    // Regex for daddr (destination address)
    private val daddrRegex = Regex("""[?&]daddr=([^&]+)""")

    // Regex for coordinates pattern like "lat,long"
    private val coordinatePairRegex = Regex("""([-\d.]+),\s*([-\d.]+)""")

    // Regex for coordinates within the URL "@<lat>,<long>"
    private val atCoordinatesRegex = Regex("""@(-?\d+\.\d+,-?\d+\.\d+)""")

    // Patterns list for extracting location
    private val locationPatterns = listOf(
        Regex("""/place/([^/@?]+)"""),
        Regex("""/search/([^/@?]+)"""),
        Regex("""[?&]q=([^&]+)"""),
        Regex("""[?&]query=([^&]+)"""),
        daddrRegex,
        atCoordinatesRegex
    )

    // Regex for coordinates in the format "!3d<lat>!4d<long>"
    private val placeCoordinatesRegex = Regex("""!3d(-?\d+\.\d+)!4d(-?\d+\.\d+)""")

    // Apple Maps regex
    private val appleMapsRegex = Regex("""https://maps\.apple\.com/.*?ll=([-\d.]+),([-\d.]+)""")

    // Helper function to extract group value from a match
    private fun extractGroup(text: String, regex: Regex): String? =
        regex.find(text)?.groupValues?.getOrNull(1)

    // Function to get location text from URL using patterns
    fun extractLocationText(url: String): String? {
        // First, try to extract coordinates
        placeCoordinatesRegex.find(url)?.let {
            // Place coordinates take priority over the /place/ name that the same URL also
            // carries. For example, "!3d-23.55!4d-46.63" gives "-23.55,-46.63".
            return "${it.groupValues[1]},${it.groupValues[2]}"
        }

        // Then try to extract from other patterns
        return locationPatterns
            .firstNotNullOfOrNull { extractGroup(url, it) }
            ?.let {
                // The first pattern in list order that matches wins. If a '%' sequence fails to
                // decode, the raw match is returned unchanged.
                runCatching { URLDecoder.decode(it, "UTF-8").replace('+', ' ').trim() }
                    .getOrNull() ?: it
            }
    }

    // Function to get location details if no coordinates provided
    suspend fun getLocationDetails(place: String): LocationData? = withContext(Dispatchers.Default) {
        // If we have coordinates already (from the original link), parse them
        val coords = extractLocationText(place) ?: place

        // Try to parse as coordinates
        val coordSplit = coords.split(",").mapNotNull { it.toDoubleOrNull() }
        // Exactly two numeric parts are needed. Because mapNotNull drops the rest, "1,x,2" also
        // passes, while "1,2,3" goes on to geocoding.
        if (coordSplit.size == 2) {
            return@withContext LocationData(coordSplit[0], coordSplit[1])
        }

        // If not coordinates or parsing failed, use the endpoint for geocoding
        val latLon = suspendCancellableCoroutine<LocationData?> { continuation ->
            endpoint.geocode(coords, object : ResultHandler<AddressResult> {
                // The callback resumes exactly once. A null or unsuccessful result gives null
                // rather than an error.
                override fun onResult(result: AddressResult?) {
                    if (result?.isSuccess == true) {
                        continuation.resume(
                            LocationData(
                                result.address.latitude,
                                result.address.longitude
                            )
                        )
                    } else {
                        continuation.resume(null)
                    }
                }
            })
        }

        return@withContext latLon
    }

    /**
     * Returns true if the text is a maps link or a coordinate pair
     */
    fun isMapsLink(text: String) =
        goo_glShortLinkRegex.matches(text) ||
                mapsAppShortLinkRegex.matches(text) ||
                googleMapsUrlRegex.containsMatchIn(text) ||
                appleMapsRegex.containsMatchIn(text) ||
                coordinatePairRegex.matches(text)

    /**
     * Parse clipboard text and return coordinates or null if parsing failed
     */
    suspend fun parseLocation(clipboardText: String): LocationData? = withContext(Dispatchers.Default) {
        // Branches are tried in order, and the first form that matches decides the result without
        // consulting the others.
        return@withContext when {
            // Check for short links from Google Maps
            goo_glShortLinkRegex.matches(clipboardText) ||
                    mapsAppShortLinkRegex.matches(clipboardText) -> {
                // A short link that cannot be resolved gives null, and the other forms are not
                // tried.
                val finalURL = resolveMapsShortURL(clipboardText) ?: return@withContext null

                // Check in the resolved URL first for coordinates
                googleMapsUrlRegex.find(finalURL)?.let {
                    return@withContext LocationData(
                        it.groupValues[1].toDouble(),
                        it.groupValues[2].toDouble()
                    )
                }

                // When there are no @ coordinates, a daddr value that is a pair is used directly;
                // any other daddr is geocoded as text. A URL without daddr goes to
                // getLocationDetails whole.
                daddrRegex.find(finalURL)?.groupValues?.get(1)?.let { daddr ->
                    // Parse coordinates from daddr if present
                    val coords = daddr.split(",").mapNotNull { it.toDoubleOrNull() }
                    if (coords.size == 2) {
                        LocationData(coords[0], coords[1])
                    } else {
                        getLocationDetails(daddr)
                    }
                } ?: getLocationDetails(finalURL)
            }

            googleMapsUrlRegex.containsMatchIn(clipboardText) ->
                googleMapsUrlRegex.find(clipboardText)?.let {
                    LocationData(
                        it.groupValues[1].toDouble(),
                        it.groupValues[2].toDouble()
                    )
                }

            appleMapsRegex.containsMatchIn(clipboardText) ->
                appleMapsRegex.find(clipboardText)?.let {
                    LocationData(
                        it.groupValues[1].toDouble(),
                        it.groupValues[2].toDouble()
                    )
                }

            // matches needs the whole text to be a pair, such as "-23.55, -46.63", with spaces
            // allowed after the comma.
            coordinatePairRegex.matches(clipboardText) -> {
                coordinatePairRegex.find(clipboardText)?.let {
                    runCatching {
                        LocationData(
                            it.groupValues[1].toDouble(),
                            it.groupValues[2].toDouble()
                        )
                    }.getOrNull()
                }
            }

            else -> null
        }
    }

    /**
     * Resolves a shortened Maps URL by following redirects up to 10 times.
     */
    suspend fun resolveMapsShortURL(shortURL: String): String? = withContext(Dispatchers.Default) {
        return@withContext runCatching {
            var url = URL(shortURL)
            var redirects = 0
            while (redirects < 10) {
                val connection = url.openConnection() as HttpURLConnection
                // Redirects are followed by hand so that each hop's Location header can be read
                // and resolved here. The built-in follower would also stop when a redirect
                // switches between http and https.
                connection.instanceFollowRedirects = false
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                connection.requestMethod = "GET"
                connection.useCaches = false
                try {
                    connection.connect()

                    val responseCode = connection.responseCode
                    val locationHeader = connection.getHeaderField("Location")

                    // For a 4xx or 5xx status, reading inputStream throws, and runCatching then turns
                    // the whole resolution into null.
                    connection.inputStream?.close()

                    if (responseCode in 300..399 &&
                        !locationHeader.isNullOrBlank()
                    ) {
                        url = URL(url, locationHeader)
                        redirects++
                    } else {
                        break
                    }
                } finally {
                    connection.disconnect()
                }
            }
            // After 10 hops, the last URL reached is returned even if it still redirects. Any
            // timeout or malformed URL yields null instead.
            url.toString()
        }.getOrNull()
    }

    data class LocationData(
        val lat: Double = 0.0,
        val lng: Double = 0.0
    )
}
