package com.uxcam.internals

/** Why a session start failed, as the start coordinator reports it to the starter. */
enum class FailureReason {
    INVALID_CONFIGURATION,
    VERIFICATION_FAILED,
    NETWORK_ERROR,
    PRECONDITION_FAILED,
    USER_OPTED_OUT,
    UNKNOWN
}
