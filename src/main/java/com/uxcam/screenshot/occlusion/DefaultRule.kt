/*
 * Pairs an occlusion kind and its source with screens it excludes.
 */
package com.uxcam.screenshot.occlusion

data class DefaultRule(
    val source: Source,
    val kind: Occlusion,
    val excluded: Set<ScreenName> = emptySet(),
) : OcclusionMarker
