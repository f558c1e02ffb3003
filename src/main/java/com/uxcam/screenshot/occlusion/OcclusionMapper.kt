/*
 * Converts public UXCam occlusion settings to internal rule kinds and back. rulesFor uses toRule
 * to turn one setting into source-tagged markers of the type the store's apply methods accept.
 * occlusionFor and toOcclusion turn a full-screen decision back into a setting. occlusionType only
 * classifies a setting. Every mapping returns null, or an empty list, for a type it does not
 * handle.
 */
package com.uxcam.screenshot.occlusion

import com.uxcam.screenshot.model.UXCamAITextOcclusion
import com.uxcam.screenshot.model.UXCamBlur
import com.uxcam.screenshot.model.UXCamOccludeAllTextFields
import com.uxcam.screenshot.model.UXCamOcclusion
import com.uxcam.screenshot.model.UXCamOverlay

object OcclusionMapper {

    fun occlusionFor(decision: OcclusionDecision): UXCamOcclusion? {
        // A decision with only a view-level part yields no setting, since only fullScreen is
        // mapped.
        val full = decision.fullScreen ?: return null
        return toOcclusion(full)
    }

    /**
     * Overlay keeps only its color, blur keeps radius and gesture flag, and AI text keeps language
     * with withoutGesture always false.
     */
    fun toOcclusion(fullScreen: VisualOcclusion): UXCamOcclusion? =
        when (fullScreen) {
            is OverlayOcclusion -> UXCamOverlay.Builder().setColor(fullScreen.color).build()
            is BlurOcclusion ->
                UXCamBlur.Builder()
                    .setBlurRadius(fullScreen.radius)
                    .setWithoutGesture(fullScreen.blocksGestures)
                    .build()
            is AiTextOcclusion ->
                UXCamAITextOcclusion
                    .Builder()
                    .setLanguage(fullScreen.language)
                    .withoutGesture(false)
                    .build()
            else -> null
        }

    fun occlusionType(occlusion: UXCamOcclusion): OcclusionType? =
        when (occlusion) {
            is UXCamOverlay -> OcclusionType.OVERLAY
            is UXCamBlur -> OcclusionType.BLUR
            is UXCamOccludeAllTextFields -> OcclusionType.OCCLUDE_ALL_TEXT_FIELDS
            is UXCamAITextOcclusion -> OcclusionType.AI_TEXT
            else -> null
        }

    /**
     * Covers one more setting than toOcclusion, all-text-fields, which maps to a shared INSTANCE.
     */
    fun toRule(occlusion: UXCamOcclusion): Occlusion? =
        when (occlusion) {
            is UXCamOverlay -> OverlayOcclusion(occlusion.color, occlusion.isWithoutGesture)
            is UXCamBlur -> BlurOcclusion(occlusion.blurRadius, occlusion.isWithoutGesture)
            is UXCamOccludeAllTextFields -> AllTextFieldsOcclusion.INSTANCE
            is UXCamAITextOcclusion -> AiTextOcclusion(language = occlusion.language)
            else -> null
        }

    // Excluded screens become a single default rule; listed screens become one rule each.
    fun rulesFor(
        occlusion: UXCamOcclusion?,
        source: Source,
    ): List<OcclusionMarker> {
        if (occlusion == null) return emptyList()
        // A setting of an unhandled type produces no rules rather than failing.
        val kind = toRule(occlusion) ?: return emptyList()
        val screens = occlusion.screens
        return when {
            // Example: screens ["Home", "Cart"] with exclusion give one DefaultRule excluding
            // both, without exclusion two ScreenRules, and null screens one DefaultRule excluding
            // nothing. An empty non-null list without exclusion yields no rules.
            occlusion.excludeMentionedScreens && screens != null ->
                listOf(DefaultRule(source, kind, screens.map { ScreenName(it) }.toSet()))
            screens != null && !occlusion.excludeMentionedScreens ->
                screens.map { ScreenRule(source, kind, ScreenName(it)) }
            else -> listOf(DefaultRule(source, kind))
        }
    }
}
