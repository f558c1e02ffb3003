/*
 * Splits an app key string into an optional region prefix and the bare key, and computes short
 * SHA-256 fingerprints of both. The region is taken only when the first dash-separated part is two
 * or three letters or digits and more parts follow; otherwise the region stays "us" and the whole
 * input is the key.
 */
package app.session

import java.security.MessageDigest

internal class AppKeyDescriptor {
    var appKey: String = ""
        private set
    var region = "us"
        private set

    var fullKeyFingerprint = ""
        private set

    var appKeyFingerprint = ""
        private set

    constructor(appKeyWithRegion: String) {
        val parts = appKeyWithRegion.split("-")
        val possibleRegion = parts.firstOrNull()?.lowercase().orEmpty()
        // Example: "eu-abc-def" gives region "eu" and appKey "abc-def". "abcd-ef" keeps region
        // "us" because "abcd" has four characters.
        val hasRegion =
            possibleRegion.length in 2..3 &&
                possibleRegion.all { it.isLetterOrDigit() } &&
                parts.size > 1

        if (hasRegion) {
            region = possibleRegion
            appKey = parts.drop(1).joinToString("-")
        } else {
            appKey = appKeyWithRegion
        }

        val fullHash =
            MessageDigest.getInstance("SHA-256")
                .digest(appKeyWithRegion.toByteArray())
                .joinToString("") { "%02x".format(it) }
        // Only the first ten hex characters are kept. When there is no region prefix, both
        // fingerprints are equal.
        fullKeyFingerprint = fullHash.take(10)

        val appKeyHash =
            MessageDigest.getInstance("SHA-256")
                .digest(appKey.toByteArray())
                .joinToString("") { "%02x".format(it) }
        appKeyFingerprint = appKeyHash.take(10)
    }
}
