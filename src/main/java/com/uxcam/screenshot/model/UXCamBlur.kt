package com.uxcam.screenshot.model

/** Blurs the screen by [blurRadius] (dp) in recordings. */
class UXCamBlur private constructor(
    override val isWithoutGesture: Boolean,
    override val screens: List<String>?,
    override val excludeMentionedScreens: Boolean,
    val blurRadius: Int,
) : UXCamOcclusion {
    class Builder {
        private var withoutGesture = true
        private var blurRadius = 10

        fun setBlurRadius(blurRadius: Int) = apply { this.blurRadius = blurRadius }

        fun setWithoutGesture(withoutGesture: Boolean) = apply { this.withoutGesture = withoutGesture }

        fun build() = UXCamBlur(isWithoutGesture = withoutGesture, screens = null, excludeMentionedScreens = false, blurRadius = blurRadius)
    }
}
