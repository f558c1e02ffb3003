package app.session

/** How one session file goes up: its key's extension, its form in the upload forms, its content type. */
data class UploadSpec(val extension: String, val fieldName: String, val mimeType: String)
