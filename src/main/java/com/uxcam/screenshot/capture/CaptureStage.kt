package com.uxcam.screenshot.capture

interface CaptureStage {

    /**
     * One capture step, given the frame request and the shared capture resources.
     */
    suspend fun execute(request: FrameCaptureRequest, resources: CaptureResources): Result<CapturedFrame>

}
