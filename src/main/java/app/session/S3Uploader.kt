/*
 * Uploads one file to S3 as a multipart form POST, using the credentials section selected by the
 * descriptor's key. It reads the URL, form fields and optional success status from that section,
 * lets the descriptor add its own fields, builds an UploadRequest and enqueues the call on the
 * holder's call factory. Results reach the listener later through NetworkResponseCallback, but a
 * missing config is reported to it immediately as a CONFIG failure.
 */
package app.session

import com.uxcam.internals.FailureKind
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

class S3Uploader(
    val descriptor: FileTypeDescriptor,
    private val configExtractorFactory: (String) -> JsonKey,
    private val httpUploader: CallFactoryHolder
) {
    fun upload(file: File, s3Credentials: JSONObject, callback: UploadListener) {
        val jsonKey = configExtractorFactory(descriptor.jsonKey)

        // The section counts as missing when its url is blank or absent or its body object is
        // absent; for example {"url":"","body":{}} yields null.
        val s3UploadConfig = s3Credentials.optJSONObject(jsonKey.jsonKey)?.let { section ->
            val url = section.optString("url").takeIf { it.isNotBlank() }
                ?: return@let null

            val bodyJson = section.optJSONObject("body") ?: return@let null

            // A non-numeric or absent success_action_status gives null instead of failing.
            val successStatus =
                bodyJson.optString("success_action_status").toIntOrNull()

            // Every body entry becomes a string form field, success_action_status included.
            val formFields =
                bodyJson.keys().asSequence().associateWith { bodyJson.optString(it) }

            S3UploadConfig(url, formFields, successStatus)
        }

        if (s3UploadConfig == null) {
            callback.onUploadFailure(
                ApiFailure(
                    null,
                    "Missing S3 config for ${descriptor.fileType}",
                    FailureKind.CONFIG,
                    false
                )
            )
            return
        }

        // The mutable copy lets the descriptor add or overwrite fields without changing the parsed
        // config.
        val allFormFields = s3UploadConfig.formFields.toMutableMap()

        // Let the descriptor add its type-specific form fields.
        descriptor.prepareFormFields.invoke(allFormFields, file)

        val request = UploadRequest(
            url = s3UploadConfig.url,
            file = file,
            contentType = descriptor.contentTypeProvider.invoke(file),
            formFields = allFormFields,
            expectedSuccessCode = s3UploadConfig.successActionStatus
        )

        // Multipart form: all S3 form fields first, then the file part.
        val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        for ((key, value) in allFormFields) {
            bodyBuilder.addFormDataPart(key, value)
        }
        // An unparseable content type gives a null media type, and the file part is then sent
        // without one.
        val fileBody = request.file.asRequestBody(request.contentType.toMediaTypeOrNull())
        bodyBuilder.addFormDataPart(request.fileFieldName, request.file.name, fileBody)
        val httpRequest = Request.Builder().url(request.url).post(bodyBuilder.build()).build()
        // The URL string is captured so the callback can report which endpoint the response came
        // from.
        val requestUrl = httpRequest.url.toString()
        httpUploader.callFactory.newCall(httpRequest)
            .enqueue(NetworkResponseCallback(callback, requestUrl, request, httpUploader))
    }
}
