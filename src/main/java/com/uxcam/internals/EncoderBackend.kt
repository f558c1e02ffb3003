package com.uxcam.internals

/**
 * Video encoder used for the screen recording: the software encoder or MediaCodec fed from a
 * surface or through GL.
 */
enum class EncoderBackend {
    MEDIACODEC_SURFACE,
    MEDIACODEC_GL,
    JCODEC
}
