package helpcenterview

import me.com.bravono.models.RideHistory

/**
 * What the support-ticket presenter reports back to the rating-ticket screen.
 */
interface RatingView {
    fun showProgress()
    fun dismissProgress()
    fun showLoadingIndicator()
    fun onRideHistoryLoaded(rideHistory: RideHistory)
    fun onError(code: Int)
    fun onRatingSubmitted(message: String?)
    fun onFail(message: String?)
}
