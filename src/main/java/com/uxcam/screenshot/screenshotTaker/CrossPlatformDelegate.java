/*
 * Holds a result bitmap, frame timestamps and listener references. When asked, it hands the bitmap
 * together with a list of collected rectangles to the result listener.
 */
package com.uxcam.screenshot.screenshotTaker;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;

public class CrossPlatformDelegate {

    public Bitmap resultBitmap;
    public long startScreenshotFrameTime;
    public long stopScreenshotFrameTime;


    ResultListener resultListener;
    OcclusionRectRequestListener listener;
    AppReadyListener readyListener;

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }


    public void setReadyListener(AppReadyListener readyListener) {

    }


    public OcclusionRectRequestListener getListener() {
        return listener;
    }

    public void setListener(OcclusionRectRequestListener listener) {
        this.listener = listener;
    }

    public void setAppReadyForScreenshot() {
        // Always fails with a NullPointerException.
        throw null;
    }

    public ResultListener getResultListener() {
        return resultListener;
    }

    /**
     * The result listener must be set first, or this call throws NullPointerException.
     * resultBitmap is passed on as it stands, which is null if it was never assigned.
     */
    public void createScreenshotFromCollectedRects(ArrayList<Rect> collectedRectArrayList) {
        resultListener.onResult(resultBitmap, collectedRectArrayList);

    }


}
