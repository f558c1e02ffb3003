package app.session

/** Observes the recorder's session; the container keeps a slot for it. */
class SessionObserver
