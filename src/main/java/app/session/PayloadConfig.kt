package app.session

import com.uxcam.internals.FileType
import java.io.File

/** The S3 uploaders of the auxiliary files ([FileTypeSets.auxiliaryTypes]), by the file's type. */
class PayloadConfig(private val http: CallFactoryHolder) {
    private val descriptors = FileTypeSets.auxiliaryTypes.map { type ->
        FileTypeDescriptor(
            type,
            type.name.lowercase(),
            { "text/plain" },
            { file -> type.matches(file.name) },
            { _, _ -> }
        )
    }

    fun uploaderFor(file: File): S3Uploader? =
        descriptors.firstOrNull { it.canHandle(file) }?.let { S3Uploader(it, ::JsonKey, http) }
}

/** File types that go up through their own uploader, without the session's network decision. */
object FileTypeSets {
    val auxiliaryTypes: Set<FileType> = setOf(FileType.SESSION_CRASH_LOGS_FILE, FileType.SESSION_CRASH_MAPPINGS_FILE)
}
