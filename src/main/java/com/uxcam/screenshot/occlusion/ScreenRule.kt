/*
 * Pairs an occlusion kind and its source with one screen.
 */
package com.uxcam.screenshot.occlusion

data class ScreenRule(
    val source: Source,
    val kind: Occlusion,
    val screen: ScreenName,
) : OcclusionMarker
