/*
 * Maps a file name to a FileType, first by each type's own matches check in declaration order,
 * then by case-insensitive name patterns; a name fitting neither throws.
 */
package app.session

import com.uxcam.internals.FileType

internal class FileTypeResolver {
    companion object {
        fun resolveFileType(fileName: String): FileType {
            val matchedFileType = FileType.values().firstOrNull { it.matches(fileName) }
            if (matchedFileType != null) return matchedFileType

            val lowercaseFileName = fileName.lowercase()
            return when {
                lowercaseFileName.startsWith("data") && lowercaseFileName.endsWith(".zip") -> FileType.DATA
                lowercaseFileName.startsWith("video") && lowercaseFileName.endsWith(".zip") -> FileType.VIDEO
                lowercaseFileName == "bundle.zip".lowercase() -> FileType.BUNDLE
                lowercaseFileName == "UXCamDebugLog.log".lowercase() -> FileType.DEBUG_LOG
                // Any name starting with icon counts as ICON whatever its extension, e.g.
                // Icon.png.
                lowercaseFileName.startsWith("icon") -> FileType.ICON
                else -> throw Exception("Unknown Sessionly File, $fileName")
            }
        }
    }
}
