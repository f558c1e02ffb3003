package com.uxcam.internals

/**
 * Device class that selects the video encoder presets.
 */
enum class DeviceType {
    MOBILE,
    TABLET
}
