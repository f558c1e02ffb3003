package com.uxcam.internals

/**
 * Why a session start, a screen tag or a cancel was skipped.
 */
enum class SkipReason {
    // session start
    SESSION_ALREADY_ACTIVE,
    MANUALLY_STOPPED,
    MULTI_SESSION_DISABLED,
    APP_KEY_KILLED,

    // screen tagging
    SDK_NOT_INITIALIZED,
    ACTIVITY_NOT_RESUMED,
    SESSION_NOT_ACTIVE,
    ACTIVITY_WITHOUT_FOCUS,
    DUPLICATE_NAME_RECENT,
    DUPLICATE_ACTIVITY,
    BLANK_NAME,
    SESSION_EPOCH_MISMATCH,
    CONFIGURATION_CHANGING,
    RECORDING_PAUSED,

    // cancel
    ALREADY_CANCELLED
}
