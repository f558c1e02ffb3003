package app.source

/**
 * Common type of the payloads delivered to a socket subscription's receiver.
 */
interface BasePayload
