package com.uxcam.screenshot.capture;

import coroutine.Continuation;

public interface CaptureStage {

    /**
     * One capture step, given the frame request and the shared capture resources.
     */
    Object execute(FrameCaptureRequest frameCaptureRequest, CaptureResources captureResources, Continuation continuation);

}
