package menuevents

/**
 * Posted on the event bus when the side menu's items must be rebuilt; the drawer refreshes its
 * menu on receipt.
 */
class MenuRefreshEvent
