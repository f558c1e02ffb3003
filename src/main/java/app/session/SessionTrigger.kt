package app.session

/**
 * What asked for a session start, e.g. ManualSessionConfig or ValidateAndStartReason.
 */
sealed class SessionTrigger
