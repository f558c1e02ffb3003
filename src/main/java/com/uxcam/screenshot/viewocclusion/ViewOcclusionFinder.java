package com.uxcam.screenshot.viewocclusion;

import android.view.View;
import android.view.ViewGroup;

import java.util.Set;

public interface ViewOcclusionFinder {
    /**
     * The views under rootView whose content is hidden from captures.
     */
    Set<View> findOccludedViews(ViewGroup rootView, String contextName, boolean includeChildren, boolean includeInvisible);
}
