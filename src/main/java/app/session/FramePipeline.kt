package app.session

/**
 * Receives the presentation time of each encoded frame, e.g. to align frame timestamps.
 */
fun interface FramePipeline {
    fun onFrame(presentationTimeUs: Long)
}
