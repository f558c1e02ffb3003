package com.uxcam.screenshot.model

/**
 * A way of hiding screen content in recordings, applied to the listed screens (or to all but
 * them when [excludeMentionedScreens] is set; to every screen when [screens] is null).
 */
interface UXCamOcclusion {
    val isWithoutGesture: Boolean
    val screens: List<String>?
    val excludeMentionedScreens: Boolean
}
