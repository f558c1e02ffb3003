package com.uxcam.screenshot.screenshotTaker;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.List;

/** Receives a cross-platform screenshot with the occlusion rects collected for it. */
public interface ResultListener {
    void onResult(Bitmap resultBitmap, List<Rect> rects);
}
