package app.session

/** Tracks the user's interactions in the session. */
class InteractionTracker
