/*
 * Declares an internal ViewOcclusionMarker registry with an empty companion object.
 */
package com.uxcam.screenshot.viewocclusion

internal class ViewOcclusionRegistry : ViewOcclusionMarker {
    companion object
}
