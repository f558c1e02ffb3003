package app.session

import java.io.File

/**
 * Told of every session file that is written, so it can be uploaded or cleaned up later.
 */
interface FileTrackerListener {
    fun trackFile(file: File)
}
