package app.session

/** Follows the screens' path through the session's timeline. */
class PathTracker(val timeline: TimelineRepositoryApi) : Capability
