/*
 * Lets callers show or dismiss progress through any implementation.
 */
package progress

interface ProgressHandler {
    fun showProgress()

    fun dismissProgress()
}
