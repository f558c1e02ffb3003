package com.uxcam.internals

/**
 * How a screen tag was asked for: automatically for an activity or a fragment, or by the host app.
 */
enum class TagMode {
    AUTO,
    AUTO_FRAGMENT,
    MANUAL
}
