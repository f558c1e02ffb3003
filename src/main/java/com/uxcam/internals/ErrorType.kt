package com.uxcam.internals

/**
 * Why a settings verification failed.
 */
enum class ErrorType {
    NETWORK_ERROR,
    SERVER_ERROR,
    UNAUTHORIZED,
    RATE_LIMITED,
    INVALID_RESPONSE,
    PRECONDITION_FAILED,
    UNKNOWN
}
