package app.session

data class AlreadyInProgressResult(val trigger: SessionTrigger) : PreconditionResult()
