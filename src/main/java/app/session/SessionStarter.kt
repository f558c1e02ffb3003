package app.session

/** What starts recorded sessions: the starter and its start coordinator. */
interface SessionStarter
