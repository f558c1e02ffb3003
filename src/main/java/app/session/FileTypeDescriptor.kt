package app.session

import com.uxcam.internals.FileType
import java.io.File

/**
 * Describes one upload file type so [S3Uploader] can process it generically.
 *
 * @property fileType the kind of file this descriptor handles
 * @property jsonKey the key used to look up the S3 upload config in the API response
 * @property contentTypeProvider returns the MIME type for the given file
 * @property canHandle returns true if this descriptor can process the given file
 * @property prepareFormFields adds any file-type-specific fields to the S3 form fields.
 */
data class FileTypeDescriptor(
    val fileType: FileType,
    val jsonKey: String,
    val contentTypeProvider: (@JvmSuppressWildcards File) -> String,
    val canHandle: (@JvmSuppressWildcards File) -> Boolean,
    val prepareFormFields: (@JvmSuppressWildcards MutableMap<String, String>, @JvmSuppressWildcards File?) -> Unit
)
