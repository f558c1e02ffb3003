package com.uxcam.internals

/**
 * What raised a screen tag request.
 */
enum class TagSource {
    LIFECYCLE,
    FRAGMENT_RESUMED,
    WINDOW_FOCUS,
    SERVICE_HANDLER
}
