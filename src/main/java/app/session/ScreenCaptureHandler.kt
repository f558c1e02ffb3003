package app.session

import app.viewstate.ItemState
import com.uxcam.screenshot.capture.OcclusionProcessor

/** Applies the occlusions to captured screens with the screenshot state. */
class ScreenCaptureHandler(val processor: OcclusionProcessor, val screenshotState: ItemState)
