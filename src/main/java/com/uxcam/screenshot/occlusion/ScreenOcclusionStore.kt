/*
 * Holds per-screen occlusion fed by manual, API and config rules. All default getters derive from
 * decisionFor.
 */
package com.uxcam.screenshot.occlusion

interface ScreenOcclusionStore {
    fun decisionFor(screen: ScreenName): OcclusionDecision

    fun fullScreenFor(screen: ScreenName): VisualOcclusion? = decisionFor(screen).fullScreen

    fun viewLevelFor(screen: ScreenName): TextFieldOcclusion? = decisionFor(screen).viewLevel

    /**
     * Checks only the view-level part, so a screen with just a full-screen occlusion reports
     * false.
     */
    fun hasRule(screen: ScreenName): Boolean = viewLevelFor(screen) != null

    fun applyFromManual(rule: ScreenRule)

    fun applyFromApi(rules: List<OcclusionMarker>)

    fun applyFromConfig(rules: List<OcclusionMarker>)

    fun removeFromManual(
        type: OcclusionType,
        screen: ScreenName,
    )

    fun clearApi()
}
