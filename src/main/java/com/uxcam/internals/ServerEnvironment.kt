package com.uxcam.internals

/** The recorder's verify server environments, by the key the "UXCamServerRegion" meta-data names. */
enum class ServerEnvironment(val key: String) {
    PRODUCTION("production"),
    STAGING("staging")
}
