/*
 * Routes a confirmation action to the view model's confirm or dismiss handling; a null action does
 * nothing.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel.ConfirmationAction
import app.ride.request.RideRequestHolder

internal fun PostAcceptanceViewModel.handlePostAcceptanceAction(action: ConfirmationAction?) {
    when (action) {
        ConfirmationAction.Confirm -> {
            handleConfirm()
        }

        ConfirmationAction.Dismiss -> {
            // Dismiss resets the ride request holder before handleDismiss runs.
            RideRequestHolder.initialize(context).reset()
            handleDismiss()
        }

        null -> {}
    }
}
