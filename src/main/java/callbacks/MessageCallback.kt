/*
 * Listener contract for messages, warning codes, closing and progress display.
 */
package callbacks

interface MessageCallback {
    fun onMessage(message: String)

    fun onWarning(errorCode: String)

    fun onClose()
    fun showProgress()
    fun dismissProgress()
}
