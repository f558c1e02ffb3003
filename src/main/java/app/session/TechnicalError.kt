package app.session

/** Integration failed in code. */
data class TechnicalError(val error: Throwable?) : CancelTrigger()
