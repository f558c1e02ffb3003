/*
 * Final implementation of ViewOcclusionFilter with no members of its own.
 */
package com.uxcam.screenshot.viewocclusion;

public final class DefaultViewOcclusionFilter implements ViewOcclusionFilter {
}
