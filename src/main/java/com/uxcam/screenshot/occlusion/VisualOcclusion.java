/*
 * Subtype of Occlusion implemented by the blur and overlay kinds; it adds no methods.
 */
package com.uxcam.screenshot.occlusion;

public interface VisualOcclusion extends Occlusion {
}
