package app.session

/**
 * What ScreenTaggingCoordinator hands a tagged screen to: the timeline, the error reporter and the
 * frame pipeline's context (in src/pending until CodecContextHolder builds).
 */
internal class TimelineDispatcher(
    val timelineHandler: CodecMarker,
    val sdkEventLogger: ErrorReport,
    val codecContext: CodecContextHolder?
)
