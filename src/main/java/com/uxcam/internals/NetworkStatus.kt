package com.uxcam.internals

/** The device's connection as a session start verification reports it. */
enum class NetworkStatus {
    CONNECTED,
    METERED,
    DISCONNECTED
}
