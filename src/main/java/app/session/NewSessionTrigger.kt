package app.session

/** An explicit request for a new session, which overrides a manual stop. */
object NewSessionTrigger : SessionTrigger()
