package me.com.bravono.network.retrofit.api

import api.FeedbackApi
import api.ConfigApi
import api.ConnectService
import api.PassengerApi
import api.FareApi
import api.RideScheduleApi
import api.TaxiPositionApi
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zalnevia.logger.constant.LogType
import app.di.AppComponent
import dagger.hilt.EntryPoints
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.SessionManager
import me.com.bravono.infrastructure.network.result.shared.RequestLog
import me.com.bravono.infrastructure.service.tracking.ValneTixLogger
import me.com.bravono.utils.OnboardingLauncher
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Base class for host-to-server communication.
 *
 * It uses [ServiceLocator] to lazily resolve API interfaces and provides the [enqueue]
 * method which performs the actual network call.
 *
 * Every failed request is logged via [ValneTixLogger].
 *
 * @see ApiCallback          for the result contract
 */
@Suppress("MemberVisibilityCanBePrivate")
open class ApiCaller {

    interface ComponentProvider {
        fun getComponent(): AppComponent
    }

    /**
     * This goes through ServiceLocator on every call. The lazy properties below make each API
     * resolve it only once per ApiCaller instance, on first access through the protected getters.
     */
    private fun appComponent(): AppComponent =
        EntryPoints.get(EasyApp.getInstance(), ComponentProvider::class.java).getComponent()

    // API

    private fun resolveFeedbackApi() : FeedbackApi = appComponent().getFeedbackService()

    private fun resolveConfigApi(): ConfigApi = appComponent().getS3Service()

    private fun resolveSessionApi() : ConnectService = appComponent().getConnectService()

    private fun resolveAccountApi() : PassengerApi = appComponent().getPassengerService()

    private fun resolveCustomerApi() : FareApi = appComponent().getPricingService()

    private fun resolveTrackingApi() : RideScheduleApi = appComponent().getRideService()

    private fun resolveLocationApi() : TaxiPositionApi = appComponent().getTaxiPositionService()

    // Read-only API accessors for subclasses.

    protected val feedbackApi: FeedbackApi get() = lazyFeedbackApi

    protected val customerApi: FareApi get() = lazyCustomerApi

    protected val accountApi: PassengerApi get() = lazyAccountApi

    protected val configApi: ConfigApi get() = lazyConfigApi

    protected val trackingApi: RideScheduleApi get() = lazyTrackingApi

    protected val locationApi: TaxiPositionApi get() = lazyLocationApi

    private fun<T> isSuccessful(response: Response<T>) = response.isSuccessful

    /**
     * Returns true when the server answers with HTTP 403 (Forbidden).
     */
    private fun <T> isForbidden(response: Response<T>) = response.code() == 403

    /** Logs the current user out. */
    fun clearSession() {
        SessionManager.getInstance().logout(EasyApp.getInstance())
    }

    /** Restarts the onboarding flow. */
    fun showLoginPrompt() {
        OnboardingLauncher.start(EasyApp.getInstance())
    }

    /**
     * Unified dispatcher: executes the call and routes the outcome
     * to the appropriate [ApiCallback] method.
     */
    fun <T> enqueue(call: Call<T>, apiCallback: ApiCallback<in T>) {
        // Retrofit delivers these callbacks asynchronously, on the main thread by default on
        // Android.
        call.enqueue(object : Callback<T> {

            // Handling: Connectivity failure — no internet, timeout, DNS.
            override fun onFailure(call: Call<T>, throwable: Throwable) {
                // Code -1 marks a failure with no HTTP response at all, so it never collides with
                // a real status code.
                val errorData = ApiResponseData<T>(
                    statusCode = -1,
                    messageText = ApiErrorMapper.toUserMessage(throwable)
                )
                apiCallback.onFailed(errorData)

                // Logging runs after onFailed, so an exception thrown by the callback skips the
                // log entry.
                val json = Gson().toJson(errorData)
                ValneTixLogger.log(json, LogType.API)
            }

            // Handling: Server returned an HTTP response
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // Only HTTP responses carry a requestLog. Connectivity failures in onFailure have
                // none.
                val log = RequestLog().apply {
                    url     = call.request().url.toString()
                    body    = call.request().body.toString()
                    headers = call.request().headers.toString()
                }

                // If having successful response
                if (isSuccessful(response)) {
                    // A 2xx response with a null body, such as a 204, reaches onSucceed with a
                    // null model.
                    val body = response.body()
                    if (body != null) {
                        apiCallback.onSucceed(
                            ApiResponseData(
                                statusCode = response.code(),
                                messageText = response.message(),
                                model = body,
                                requestLogEntry = log
                            )
                        )
                    } else {
                        apiCallback.onSucceed(
                            ApiResponseData<T>(
                                statusCode = response.code(),
                                messageText = response.message(),
                                model = null,
                                requestLogEntry = log
                            )
                        )
                    }
                // If request failed
                } else {

                    // Handled: Error response processing
                    if (isForbidden(response) && isLoggedIn()) {
                        // A 403 while logged in ends the session and opens onboarding. The
                        // callback is not called and nothing is logged. A 403 while logged out
                        // takes the normal error path below.
                        clearSession()
                        showLoginPrompt()
                    } else {
                        // Handled: Error response refinement
                        val errorBody = runCatching {
                            val gson = GsonBuilder().create()
                            // The error body can be read only once. An empty, missing or malformed
                            // body gives a null error instead of throwing.
                            gson.fromJson(response.errorBody()?.string(), ApiError::class.java)
                        }.getOrNull()

                        // Retrofit leaves body() null for non-2xx responses, so model is null
                        // here and any server payload is only in error.
                        val errorData = ApiResponseData<T>(
                            statusCode = response.code(),
                            messageText = response.message(),
                            model = response.body(),
                            error = errorBody,
                            requestLogEntry = log
                        )

                        // Handled: Error response broadcasting
                        apiCallback.onFailed(errorData)

                        val json = Gson().toJson(errorData)
                        ValneTixLogger.log(json, LogType.API)
                    }
                }
            }
        })
    }

    // Properties

    /** Lazy-initialised interface instances — resolved only when first accessed. */
    private val lazyFeedbackApi : FeedbackApi by lazy { resolveFeedbackApi() }
    private val lazyConfigApi   : ConfigApi   by lazy { resolveConfigApi()   }
    private val lazyAccountApi  : PassengerApi   by lazy { resolveAccountApi()  }
    private val lazyCustomerApi : FareApi by lazy { resolveCustomerApi() }
    private val lazyTrackingApi : RideScheduleApi   by lazy { resolveTrackingApi()   }
    private val lazyLocationApi : TaxiPositionApi by lazy { resolveLocationApi() }

    /**
     * Returns whether a user is currently logged in.
     */
    fun isLoggedIn(): Boolean = SessionManager.getInstance().hasLocusToken()

    // Error classification utilities

    companion object ApiErrorMapper {

        // SocketTimeoutException and UnknownHostException are IOException subclasses, so the
        // IOException check already covers them. IllegalStateException is the only case outside
        // it.
        fun isRetryable(throwable: Throwable): Boolean =
            throwable is SocketTimeoutException ||
                    throwable is UnknownHostException ||
                    throwable is IllegalStateException ||
                    throwable is IOException

        /**
         * Returns true when the failure is an HTTP 403 (Forbidden) answer.
         */
        fun isForbiddenError(throwable: Throwable): Boolean =
            throwable is HttpException && throwable.code() == 403

        // Localization: Maps a failure to a user-facing message in the app's language.
    fun toUserMessage(throwable: Throwable): String = when (throwable) {
        is SocketTimeoutException -> EasyApp.getInstance().getString(R.string.networkResponseTimedOut)
        is UnknownHostException -> EasyApp.getInstance().getString(R.string.noNetworkAvailableMsg)
        is IOException -> EasyApp.getInstance().getString(R.string.networkError)
        is Exception -> EasyApp.getInstance().getString(R.string.text_error)
        else -> throwable.message.toString()
    }
    }
}
