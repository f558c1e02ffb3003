/*
 * Records tracked files by absolute path in a concurrent set, plus a copy-on-write list that holds
 * each path once in first-tracked order. A single shared instance is created lazily on first
 * access.
 */
package app.session

import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FileTracker : FileTrackerListener {

    companion object {
        val trackedFilesLazy: Lazy<FileTracker> = lazy { FileTracker() }
        
    }

    internal val trackedPaths: MutableSet<String> = Collections.newSetFromMap(
        ConcurrentHashMap()
    )

    fun untrackFile(file: File?) {
        trackedPaths.remove((file ?: return).absolutePath)
    }

    private val trackedPathList = CopyOnWriteArrayList<String>()

    override fun trackFile(file: File) {
        val path = file.absolutePath
        trackedPaths.add(path)
        if (!trackedPathList.contains(path)) {
            trackedPathList.add(path)
        }
    }
}
