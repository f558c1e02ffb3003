/*
 * Takes an OS file lock on filename plus .lck and keeps the open channel until unlock closes it,
 * which frees the lock.
 */
package filelock

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

internal class LockFile(filename: String) {
    private val path = "$filename.lck"

    private var channel: FileChannel? = null

    fun lock() {
        try {
            // A second lock call while the channel is held does nothing.
            if (channel != null) {
                return
            }

            File(path).let { file ->
                file.parentFile?.mkdirs()

                channel = FileOutputStream(file).channel
            }

            channel?.lock()
        } catch (t: Throwable) {
            // On failure the channel is closed and cleared so a later lock can retry, and the
            // cause is wrapped.
            channel?.close()
            channel = null

            throw IllegalStateException("Unable to lock file: '$path'.", t)
        }
    }

    fun unlock() {
        val fileChannel = channel ?: return

        try {
            fileChannel.close()
        } finally {
            channel = null
        }
    }
}
