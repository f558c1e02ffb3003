package app.session

/** The session's cached start data, shared by the start tasks and the starter. */
class SessionCache
