package me.com.bravono.v2.ui.ride.presenters

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.v2.ui.cancel.ui.CancellationReasonsSheet
import me.com.bravono.v2.ui.ride.interactors.CancellationReasonsInteractor
import okhttp3.ResponseBody

/**
 * Fills the cancellation reasons sheet with the ride's reasons and closes it once the chosen
 * reason was sent.
 */
class CancellationReasonsPresenter(
    private val view: CancellationReasonsSheet,
    private val interactor: CancellationReasonsInteractor
) {

    /** Loads the reasons of the sheet's ride; nothing is shown when they can't be had. */
    fun start() {
        // The sheet dismisses itself when it was given no ride.
        if (view.arguments?.getString("RIDE_ID") == null) return
        val rideId = view.rideId
        view.lifecycleScope.launch {
            interactor.getReasons(rideId)?.let { view.onReasonsReceived(it) }
        }
    }

    fun sendReason(reason: String, rideId: String) {
        interactor.sendReason(rideId, reason, object : ApiCallback<ResponseBody> {
            override fun onSucceed(apiResponseData: ApiResponseData<out ResponseBody>) {
                view.close()
            }
        })
    }
}
