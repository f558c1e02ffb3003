package app.session

/**
 * Plain result holder; nothing here ties a null errorMessage to success.
 */
internal data class FileUploadResult(
    val success: Boolean,
    val errorMessage: String?
)
