package com.uxcam.internals

/**
 * How a screen name was given; ACTIVITY_MANUAL is a name the app tagged itself.
 */
enum class ScreenTagType {
    ACTIVITY_MANUAL,
}
