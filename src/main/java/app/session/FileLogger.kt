/*
 * Appends log lines to a file from coroutines on the IO dispatcher and keeps the file bounded in
 * size. logAsync queues a line and then drains the queue while holding the mutex, so lines from
 * concurrent calls are written one at a time in the order they take the lock. Each appended line
 * is followed by a size check that shrinks the file to its most recent lines once it has grown too
 * large.
 */
package app.session

import java.io.File
import java.io.IOException
import java.util.LinkedList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class FileLogger(private val logFile: File) {

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    private val mutex = Mutex()
    private val pendingLines = LinkedList<String>()
    private val maxBytes = 1_000_000
    private val maxLines = 250


    /**
     * Creates any missing parent directories and an empty file up front; failures are only
     * printed, and construction still succeeds.
     */
    init {
        try {
            logFile.parentFile?.mkdirs()
            logFile.createNewFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes queued lines in FIFO order, one append per line. A failing line has already been
     * polled, so it is printed and dropped, and the loop goes on with the next line.
     */
    fun drainQueue() {
        try {
            while (pendingLines.isNotEmpty()) {
                val line = pendingLines.poll()
                try {
                    logFile.appendText(line + "\n")
                    trimIfNeeded()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Once the file reaches maxBytes, its lines are rewritten through a temp file that replaces it.
    fun trimIfNeeded() {
        try {
            // Below 1,000,000 bytes nothing happens. At or above that size, only the last 250
            // lines survive, so a 4,000-line file becomes its final 250 lines.
            if (logFile.length() < maxBytes) {
                return
            }
            val linesToKeep = maxOf(0, maxLines)
            val tempFile = File(logFile.parent, "temp_" + logFile.name)
            try {
                logFile.bufferedReader().use { reader ->
                    val lines = reader.lineSequence()
                    tempFile.bufferedWriter().use { writer ->
                        for (line in lines.toList().takeLast(linesToKeep)) {
                            writer.write(line)
                            writer.newLine()
                        }
                    }
                }
                // The original must be deleted before renameTo can take its name; either failure
                // throws into the catch below, which only prints it.
                if (!logFile.delete()) {
                    throw IOException("Failed to delete original file")
                }
                if (!tempFile.renameTo(logFile)) {
                    throw IOException("Failed to rename temp file")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logAsync(logMessage: String) {

        // Returns at once; the append happens later on a new scope, so callers cannot await it.
        CoroutineScope(Dispatchers.Default).launch {
            withContext(ioDispatcher) {
                mutex.withLock {
                    pendingLines.add(logMessage)
                    drainQueue()
                }
            }
        }
    }
}
