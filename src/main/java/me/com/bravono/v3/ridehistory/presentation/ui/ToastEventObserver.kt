/*
 * Pipes snackbar messages from the view model into a StringToastCollector, and never returns
 * normally.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

class ToastEventObserver(
   private val activity: RideHistoryActivity
) {

    suspend fun invokeSuspend(): Nothing {

        activity.viewModel.snackbarMessageFlow().collect(StringToastCollector(activity))
    }
}
