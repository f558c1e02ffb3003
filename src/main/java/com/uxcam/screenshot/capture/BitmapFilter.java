/*
 * Pairs a yes/no test on a bitmap with a method that consumes one.
 */
package com.uxcam.screenshot.capture;

import android.graphics.Bitmap;

public interface BitmapFilter {
    boolean accepts(Bitmap bitmap);
    void consume(Bitmap bitmap);
}
