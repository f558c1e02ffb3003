package app.session

/** An uncaught exception as the session report names it: class name, message and call stack lines. */
data class UnhandledExceptionData(val exceptionName: String, val reason: String, val callStack: List<String>)
