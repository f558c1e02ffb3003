package app.session

import org.json.JSONObject

/** Form data for a file upload request. */
data class FileUploadPayload(
    val contentType: String,
    val params: JSONObject,
    val url: String,
    val successActionStatus: String
)
