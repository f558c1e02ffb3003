package app.session

/**
 * Upload failure result, with flags for whether data and video were uploaded.
 */
data class Failure(val errorMessage: String, val dataUploaded: Boolean, val videoUploaded: Boolean) :
    UploadResult()
