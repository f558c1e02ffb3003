/*
 * Root occlusion contract: every kind reports its OcclusionType through getType.
 */
package com.uxcam.screenshot.occlusion;

public interface Occlusion {
     OcclusionType getType();
}
