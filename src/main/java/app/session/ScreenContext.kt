package app.session

/**
 * Snapshot of the primary screen and the overlay screens for one span of the
 * session timeline.
 */
data class ScreenContext(
    val contextId: Long,
    val primaryScreen: ScreenInfo,
    val overlayScreens: List<ScreenInfo>,
    val validFromNs: Long,
    val stableFromNs: Long?,
    val validToNs: Long?,
    val sessionEpoch: Long
)
