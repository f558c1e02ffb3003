package com.uxcam.screenshot.model

/** Covers the screen with a plain [color] in recordings. */
class UXCamOverlay private constructor(
    override val isWithoutGesture: Boolean,
    override val screens: List<String>?,
    override val excludeMentionedScreens: Boolean,
    val color: Int,
) : UXCamOcclusion {
    class Builder {
        private var color = android.graphics.Color.BLACK

        fun setColor(color: Int) = apply { this.color = color }

        fun build() = UXCamOverlay(isWithoutGesture = true, screens = null, excludeMentionedScreens = false, color = color)
    }
}
