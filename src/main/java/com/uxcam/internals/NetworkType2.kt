package com.uxcam.internals

/**
 * Kind of connection an upload would go over; WIFI is checked first.
 */
enum class NetworkType2 {
    WIFI,
    MOBILE,
    NONE,
}
