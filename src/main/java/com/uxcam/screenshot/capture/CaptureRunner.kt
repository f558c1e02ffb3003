package com.uxcam.screenshot.capture

interface CaptureRunner {

    /**
     * Runs capture for one frame request: the occlusion snapshot taken for it, or null.
     */
    suspend fun run(request: FrameCaptureRequest): OcclusionSnapshot?

}
