package app.session

/** Result when the request cannot be served yet, with the reason. */
data class NotReady(val reason: String) : UploadResult()
