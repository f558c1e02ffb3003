package com.uxcam.internals

/**
 * Kind of a failed upload call, used to decide whether it is retried.
 */
enum class FailureKind {
    NETWORK,
    SERVER,
    CLIENT,
    CONFIG,
    VALIDATION,
    UNKNOWN
}
