package app.session

/** The outcome of uploading a session's data and video files. */
data class ExecutionResult(
    val success: Boolean,
    val errorMessage: String?,
    val dataUploaded: Boolean,
    val videoUploaded: Boolean
)
