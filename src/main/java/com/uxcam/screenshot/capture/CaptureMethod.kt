/*
 * Identifies which capture path a frame or failure belongs to.
 */
package com.uxcam.screenshot.capture

enum class CaptureMethod {
    PIXEL_COPY,
    SURFACE_CONTROL_EXPERIMENTAL,
    LEGACY_DRAW,
}
