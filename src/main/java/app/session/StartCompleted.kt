package app.session

/** A start request answered without verification, with its outcome. */
data class StartCompleted(val outcome: PreconditionResult) : StartOutcome()
