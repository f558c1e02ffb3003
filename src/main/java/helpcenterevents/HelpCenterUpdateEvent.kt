package helpcenterevents

/**
 * Posted on the event bus when the help centre has news for the user, so the side menu refreshes
 * its help centre badge.
 */
class HelpCenterUpdateEvent
