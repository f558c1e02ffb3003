package com.uxcam.screenshot.occlusion

/**
 * Represents different types of occlusion effects that can be applied to the screen.
 */
enum class OcclusionType {
    /**
     * Priority comes from the repository's type lists, not this declaration order.
     */
    OVERLAY,

    BLUR,

    OCCLUDE_ALL_TEXT_FIELDS,

    AI_TEXT,
}
