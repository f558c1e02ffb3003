package com.uxcam.screenshot.occlusion

/**
 * Defines the visual style used to mask sensitive regions.
 */
enum class Effect {
    /**
     * Reordering entries changes each value's ordinal, which follows declaration order.
     */
    BLOCKING,

    TRANSFORM,
}
