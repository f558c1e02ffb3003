/*
 * Holds a mutable list of TrackSource criteria together with a count of skipped entries.
 */
package app.session

internal data class ParsedConfig(
    val criteria: MutableList<TrackSource>,
    val skippedCount: Int
)
