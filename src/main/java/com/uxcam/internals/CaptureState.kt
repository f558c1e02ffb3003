package com.uxcam.internals

/**
 * Stage of a captured frame in the pipeline; READY_FOR_ENCODING once it is scaled and can be
 * handed to the encoder.
 */
enum class CaptureState {
    READY_FOR_ENCODING,
}
