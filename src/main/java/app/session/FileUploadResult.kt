/*
 * The outcome of a file upload, as a success flag and an optional error message.
 */
package app.session

data class FileUploadResult(
    val success: Boolean,
    val errorMessage: String?
)
