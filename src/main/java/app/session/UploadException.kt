package app.session

/** An upload failure with a message meant for the upload's result. */
class UploadException(val errorMessage: String) : Exception(errorMessage)
