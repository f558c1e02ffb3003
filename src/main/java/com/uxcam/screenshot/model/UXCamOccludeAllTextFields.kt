package com.uxcam.screenshot.model

/** Hides every text field in recordings. */
class UXCamOccludeAllTextFields(
    override val isWithoutGesture: Boolean = false,
    override val screens: List<String>? = null,
    override val excludeMentionedScreens: Boolean = false,
) : UXCamOcclusion
