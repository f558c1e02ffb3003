package events

/**
 * Posted on the event bus when an inbox item is read or a new one arrives, so unread counters
 * (side menu badge) refresh.
 */
class InboxReadEvent
