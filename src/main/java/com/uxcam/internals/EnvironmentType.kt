package com.uxcam.internals

/** The app's build environment as a session start verification reports it. */
enum class EnvironmentType {
    PRODUCTION,
    STAGING,
    DEVELOPMENT,
    CUSTOM
}
