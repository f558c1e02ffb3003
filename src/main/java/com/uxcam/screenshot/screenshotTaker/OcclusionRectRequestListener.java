package com.uxcam.screenshot.screenshotTaker;

/** Asked by the capture for the occlusion rects of the frame drawn between the two times. */
public interface OcclusionRectRequestListener {
    void processOcclusionRectsForCurrentFrame(long startFrameTime, long stopFrameTime);
}
