package com.uxcam.screenshot.capture;

import coroutine.Continuation;

public interface CaptureRunner {

    /**
     * Runs capture for one frame request; the result is typed only as Object.
     */
    Object run(FrameCaptureRequest frameCaptureRequest, Continuation continuation);

}
