/*
 * Listener for a task's progress: indicator visibility, percentage updates and success.
 */
package callbacks

interface ProgressCallback {
    fun showProgress()

    fun dismissProgress()

    fun onProgressValue(percentage: Int)

    fun onSuccess()
}
