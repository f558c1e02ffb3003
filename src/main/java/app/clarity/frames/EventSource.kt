package app.clarity.frames

import com.microsoft.clarity.models.observers.h_2

/**
 * Pairs a screen's metadata with a timestamp; implementations set the timestamp's unit.
 */
interface EventSource {
    val screenMetadata: h_2

    val timestamp: Long
}
