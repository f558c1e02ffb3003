/*
 * Builds an OcclusionProcessor from the view and Compose occlusion managers, item state, rules
 * repository and AI text engine held by the ScreenshotManager singleton.
 */
package com.uxcam.screenshot.capture

import app.screenshot.core.ScreenshotManager

abstract class OcclusionProcessorFactory {

    companion object {

        internal fun createProcessor(telemetry: CaptureRecorder, config: OcclusionConfig): OcclusionProcessor {
            // Only telemetry and config come from the caller.
            val provider = ScreenshotManager.getInstance()
            return OcclusionProcessor(
                provider.viewOcclusionManager,
                provider.composeOcclusionManager,
                provider.itemState,
                provider.occlusionRulesRepository,
                provider.aiTextOcclusionEngine,
                telemetry,
                config
            )
        }

    }

}
