package callback

/**
 * Set on a CallerInfo to be told about its caller.
 */
interface CallerCallback
