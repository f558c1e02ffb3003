/*
 * Turns one suspend Retrofit call into a flow of ApiResult. apiCallService runs the call; a thrown
 * exception goes to getException, which emits a Failure with a localized message and errorCode -1.
 * A returned response goes to getResult, which emits Success for 2xx codes or a Failure carrying
 * the HTTP code and the parsed ApiError. A 403 while a session token exists launches onboarding
 * instead.
 */
package me.com.bravono.onboarding.ui.base

import app.di.AppComponent
import app.phone.ApiResult
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.SessionManager
import me.com.bravono.network.retrofit.api.ApiError
import me.com.bravono.utils.OnboardingLauncher
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

open class BaseRepository constructor(val dataManager: AppComponent) {
    private fun <T> getException(e: Exception): Flow<ApiResult<T>> {
        // The order matters: both socket exceptions are IOException subclasses, so checking
        // IOException first would give them the server-error message.
        val errorMessage = when (e) {
            is SocketTimeoutException -> EasyApp.app.getString(R.string.message_request_timeout)
            is UnknownHostException -> EasyApp.app.getString(R.string.message_no_internet)
            is IOException -> EasyApp.app.getString(R.string.message_server_error)
            else -> EasyApp.app.getString(R.string.message_generic_error)
        }
        return flow {
            emit(
                ApiResult.Failure(
                    message = null,
                    exception = errorMessage,
                    errorCode = -1,
                    errorBody = null
                )
            )
        }
    }
    private fun <T> getResult(response: Response<T>): Flow<ApiResult<T>> = flow {
        // The 403 branch emits nothing, so collectors only see the flow complete while onboarding
        // starts.
        if (response.isSuccessful) {
            emit(ApiResult.Success(response.body(), response.code()))
        } else if (response.code() == 403 && SessionManager.getInstance().hasLocusToken()) {
            // Forbidden while a session is active: send the user back to onboarding
            OnboardingLauncher.start(EasyApp.app, true)
        } else {
            var errorResponse: ApiError? = null
            try {
                val gson = GsonBuilder().create()
                // A null or unparsable error body leaves errorResponse null, and the Failure is
                // still emitted with the code and message.
                errorResponse = gson.fromJson(response.errorBody()?.string(), ApiError::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            emit(ApiResult.Failure(
                message = response.message(),
                exception = null,
                errorCode = response.code(),
                errorBody = errorResponse
            ))
        }
    }.catch { e ->
        emit(ApiResult.Failure(
            message = null,
            exception = e.localizedMessage ?: e.toString(),
            errorCode = null,
            errorBody = null
        ))
    }

    fun <T> apiCallService(apiCall: suspend () -> Response<T>): Flow<ApiResult<T>> = flow {
        val response = try {
            apiCall()
        } catch (ex: Exception) {
            emitAll(getException(ex))
            // Stops here after emitting the failure, because no response exists to pass to
            // getResult.
            return@flow
        }
        emitAll(getResult(response))
    }
}
