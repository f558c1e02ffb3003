/*
 * Contract for tracking occluded views: add, flag, remove or clear them, and register or collect
 * occlusions for an OcclusionRoot.
 */
package com.uxcam.screenshot.viewocclusion;

import android.view.View;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface ViewOcclusionManager {

     List getOccludedViews();

     void clear();

     void setViewOccluded(View view, boolean isOccluded);

     void removeView(View view);

     void registerOcclusions(OcclusionRoot root, Collection<View> ocmap);

     void addView(View view);

     Set collectOcclusions(OcclusionRoot root);
}
