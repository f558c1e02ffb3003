package com.uxcam.screenshot.occlusion

/**
 * Source of occlusion data.
 */
enum class Source {
    /**
     * Matches the repository's lookup precedence, from API first to CONFIG last.
     */
    API,

    MANUAL,

    CONFIG
}
