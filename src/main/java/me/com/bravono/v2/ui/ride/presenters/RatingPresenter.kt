/*
 * Sends a rating through the interactor and shows the outcome on the view. A progress indicator is
 * shown first, and each of the three callback outcomes (error, unauthorized, success) hides it
 * before reporting its own result.
 */
package me.com.bravono.v2.ui.ride.presenters

import annotations.PresenterKeep
import contract.RatingView
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.models.RevampedRating
import me.com.bravono.v2.ui.ride.interactors.RatingInteractor

@PresenterKeep
class RatingPresenter(
    private val view: RatingView,
    private val interactor: RatingInteractor
) {

    fun submitRating(revampedRatingDTO: RevampedRating) {
        view.showProgress()
        interactor.submitRating(revampedRatingDTO, object : RatingInteractor.RatingCallback {
            override fun onError(message: String?) {
                view.dismissProgress()
                // A null, empty or whitespace-only message falls back to the app's generic rating
                // error string, so the view never gets a blank error.
                view.showError(
                    message?.takeIf { it.isNotBlank() }  ?: EasyApp.getInstance().resources.getString(R.string.generic_rating_error)
                )
            }

            override fun onUnauthorized() {
                view.dismissProgress()
                view.showUnauthorized()
            }

            override fun onSuccess() {
                view.dismissProgress()
                view.onRatingSubmitted()
            }
        })
    }
}
