package app.source

/**
 * Common type of the chat messages passed to a socket subscription's sender callbacks.
 */
interface ChatMessageEntry
