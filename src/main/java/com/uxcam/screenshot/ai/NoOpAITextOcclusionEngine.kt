/*
 * Inherits the fallback engine unchanged, so it reports no text regions.
 */
package com.uxcam.screenshot.ai

import androidx.annotation.Keep
import app.util.c_2

@c_2
@Keep
internal class NoOpAITextOcclusionEngine : ScreenshotFallbackAITextOcclusionEngine()
