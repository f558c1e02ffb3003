package historyview

import me.com.bravono.models.RideHistory

/**
 * What the ride history list screen shows for each outcome of a page request.
 */
interface HistoryView {
    fun showProgress()

    fun dismissProgress()

    fun onHistoryLoaded(historyList: ArrayList<RideHistory>)

    /** The first page failed. */
    fun onHistoryError()

    /** A further page failed; rows already shown stay. */
    fun onLoadError()

    fun onSessionInvalid()
}
