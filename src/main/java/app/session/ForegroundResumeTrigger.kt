package app.session

/** The app came back to the foreground with multi-session recording on. */
object ForegroundResumeTrigger : SessionTrigger()
