package viewtree

import app.device.AnalyticsHolder
import app.session.LogHelper

/** Compose support: whether the Compose UI library is present, and the log tree its tracking writes to. */
object ComposeLogs {
    val logger = LogHelper.rootTree

    val composeEnabled: Lazy<Boolean> = AnalyticsHolder.screenshotProvider
}
