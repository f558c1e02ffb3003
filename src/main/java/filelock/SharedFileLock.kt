/*
 * Serializes work on one file name with a JVM-wide ReentrantLock, shared by every instance with
 * that name, plus an optional LockFile that holds across processes. withLock takes the JVM lock,
 * then the file lock, runs onLocked, and releases them in reverse order.
 */
package filelock

import java.util.concurrent.locks.ReentrantLock

internal class SharedFileLock(filename: String, useFileLock: Boolean) {
    companion object Factory {
        private val locks = mutableMapOf<String, ReentrantLock>()

        private fun createLockFile(filename: String): LockFile =
            LockFile(filename)

        private fun createJvmLock(filename: String): ReentrantLock {
            synchronized(this) {
                return locks.getOrPut(filename) { ReentrantLock() }
            }
        }
    }

    private val jvmLock: ReentrantLock = createJvmLock(filename)
    private val fileLock: LockFile? = if (useFileLock) createLockFile(filename) else null

    fun <T> withLock(onLocked: () -> T, onLockError: (Throwable) -> Nothing): T {
        jvmLock.lock()
        var locked = false
        try {
            fileLock?.lock()
            locked = true

            return try {
                onLocked()
            } finally {
                fileLock?.unlock()
            }
        } catch (t: Throwable) {
            // Errors from onLocked or from file unlocking pass through unchanged; only a failure
            // to take the file lock goes to onLockError, which must throw.
            if (locked) throw t

            onLockError(t)
        } finally {
            jvmLock.unlock()
        }
    }
}
