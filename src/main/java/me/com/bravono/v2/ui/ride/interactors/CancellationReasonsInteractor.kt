package me.com.bravono.v2.ui.ride.interactors

import app.dto.VelveRelReason
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller
import okhttp3.ResponseBody

/**
 * Loads the reasons a customer may give for a cancelled ride and sends the chosen one.
 */
class CancellationReasonsInteractor : ApiCaller() {

    /** The ride's reasons, or null when the request failed. */
    suspend fun getReasons(rideId: String): List<String>? = try {
        val response = accountApi.getCancelReasons(rideId)
        if (response.isSuccessful) response.body()?.reasons else null
    } catch (e: Exception) {
        null
    }

    fun sendReason(rideId: String, reason: String, callback: ApiCallback<in ResponseBody>) {
        enqueue(accountApi.putVelveRelReason(VelveRelReason(rideId, reason)), callback)
    }
}
