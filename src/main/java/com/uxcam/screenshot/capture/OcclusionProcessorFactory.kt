package com.uxcam.screenshot.capture

import app.screenshot.core.ScreenshotManager

abstract class OcclusionProcessorFactory {

    companion object {

        /**
         * Each call builds a new processor; only telemetry and config come from the caller, the
         * rest from the graph.
         */
        internal fun createProcessor(telemetry: CaptureRecorder, config: OcclusionConfig): OcclusionProcessor {
            val provider = ScreenshotManager.getGraph()
            return OcclusionProcessor(
                provider.occlusionRegistry(),
                provider.occlusionPolicy(),
                provider.occlusionListener(),
                provider.decisionEngine(),
                provider.textOcclusionEngine(),
                telemetry,
                config
            )
        }

    }

}
