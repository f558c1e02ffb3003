/*
 * Index-keyed storage for WebViewRectSnapshot entries, read with get and written with setEntry.
 */
package com.uxcam.screenshot.viewocclusion;

import com.uxcam.screenshot.capture.WebViewRectSnapshot;

public interface OcclusionEntryStore {
    WebViewRectSnapshot get(int index);

    void setEntry(int index, WebViewRectSnapshot occlusionBounds);
}
