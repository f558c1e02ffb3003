package chatsync

/** Posted on the event bus when chat messages wait to be synced. */
class PendingChatEvent
