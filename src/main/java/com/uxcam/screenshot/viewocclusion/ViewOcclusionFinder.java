package com.uxcam.screenshot.viewocclusion;

import android.view.ViewGroup;

import java.util.Set;

public interface ViewOcclusionFinder {
    /**
     * Returns a raw Set, so its element type is unchecked.
     */
    Set findOccludedViews(ViewGroup rootView, String contextName, boolean includeChildren, boolean includeInvisible);
}
