package app.util

import java.io.File

/**
 * Where recorded sessions live on disk (one folder per session under the root) and how their
 * data and video files are named.
 */
object SessionPaths {

    private const val ROOT_FOLDER = "UXCam"

    /**
     * The sessions root, ending in a separator, in internal storage or (when [internal] is false
     * and it is available) the app's external files folder. Null before a context is known.
     */
    @JvmStatic
    fun getRootPath(internal: Boolean): String? {
        val context = AppContext.getContext() ?: return null
        val base = if (internal) context.filesDir else context.getExternalFilesDir(null) ?: context.filesDir
        return File(base, ROOT_FOLDER).absolutePath + File.separator
    }

    @JvmStatic
    fun sessionDir(sessionId: String?, internal: Boolean): String =
        (getRootPath(internal) ?: "") + (sessionId ?: "")

    @JvmStatic
    fun videoFileName(withExtension: Boolean): String = if (withExtension) "video.mp4" else "video"

    @JvmStatic
    fun isDataFile(name: String?): Boolean = name != null && name.startsWith("data")

    @JvmStatic
    fun isVideoFile(name: String?): Boolean = name != null && name.startsWith("video")
}
