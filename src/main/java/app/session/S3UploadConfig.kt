/*
 * Describes an S3 form upload: URL, form fields and optional success status.
 */
package app.session

data class S3UploadConfig(
    val url: String,
    val formFields: Map<String, String>,
    val successActionStatus: Int?
)
