package com.uxcam.internals

/**
 * Upload progress of one recorded session, in the order a session moves through it.
 */
enum class UploadStatus {
    WAITING_FOR_DATA,
    READY,
    SCHEDULED,
    IN_PROGRESS,
    COMPLETED,
    FAILED,
}
