package contract

/**
 * View side of the ride rating: the presenter drives progress, errors and the submitted state.
 */
interface RatingView {
    fun showProgress()

    fun dismissProgress()

    fun showError(message: String?)

    /** A 401 answer; the session itself is handled by the network layer, so views may ignore it. */
    fun showUnauthorized() {}

    fun onRatingSubmitted()

    fun onCloseRequested()
}
