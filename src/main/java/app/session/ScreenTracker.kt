package app.session

/** The screens of the timeline kept in [store]. */
class ScreenTracker(val store: TimelineRepositoryApi) {
    val entries get() = store.timelineEvents
}
