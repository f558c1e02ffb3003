package me.com.bravono.presentation.ride.request.cancel

import java.util.function.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.v2.ui.ride.interactors.CancellationReasonsInteractor
import okhttp3.ResponseBody

/**
 * The reasons of a cancelled ride and the sending of the one picked, through
 * CancellationReasonsInteractor; answers come on the main thread.
 */
class CancelReasonRepository(
    private val interactor: CancellationReasonsInteractor = CancellationReasonsInteractor()
) {

    /** A failed request gives an empty list. */
    fun loadReasons(rideId: String, onLoaded: Consumer<List<String>>) {
        CoroutineScope(Dispatchers.Main).launch { onLoaded.accept(interactor.getReasons(rideId) ?: emptyList()) }
    }

    /** onDone runs after the answer, success or failure. */
    fun sendReason(rideId: String, reason: String, onDone: Runnable) {
        interactor.sendReason(rideId, reason, object : ApiCallback<ResponseBody> {
            override fun onSucceed(apiResponseData: ApiResponseData<out ResponseBody>) = onDone.run()
            override fun onFailed(apiResponseData: ApiResponseData<out ResponseBody>) = onDone.run()
        })
    }
}
