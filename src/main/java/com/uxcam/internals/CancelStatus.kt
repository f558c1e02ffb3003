package com.uxcam.internals

/**
 * Progress of a request to cancel the current session on the server.
 */
enum class CancelStatus {
    IDLE,
    CANCELLING,
    CANCELLED,
    FAILED,
}
