/*
 * Empty interface with no methods, implemented by DefaultViewOcclusionFilter.
 */
package com.uxcam.screenshot.viewocclusion;

public interface ViewOcclusionFilter {
}
