package app.session

/**
 * Outcome of a screen tag request: Success or Skipped.
 */
sealed class SessionOutcome
