package contract

/**
 * View of the cancellation reasons sheet: shows the reasons the presenter loaded and closes once a
 * reason has been sent.
 */
interface CancellationReasonsView {
    fun onReasonsReceived(reasons: List<String>)
    fun close()
}
