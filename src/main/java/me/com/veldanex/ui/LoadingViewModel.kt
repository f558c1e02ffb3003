/*
 * Runs checkout creation and payment-status queries through the repository's result flows and
 * republishes the outcomes as LiveData for the screen to observe. Each public call launches a
 * collector on the main-dispatcher scope. Every Success, Failure or NetworkError result is handed
 * to an IO-scope coroutine, which posts the data, a parsed error message or the exception message.
 * Both calls share the same error and network-error streams. Both scopes are cancelled in
 * onCleared, which stops any collection still running.
 */
package me.com.veldanex.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.result.NetworkResult
import parser.ErrorBodyParser
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import me.com.veldanex.domain.model.CreateCheckoutRequest
import me.com.veldanex.domain.model.CreateCheckoutResponse
import me.com.veldanex.domain.model.VeldaNexError
import me.com.veldanex.domain.model.PayStatusRequest
import me.com.veldanex.domain.model.PayStatusResponse
import okhttp3.ResponseBody
import payment.VeldaNexService

internal class LoadingViewModel : ViewModel() {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope
     * itself.
     */
    private val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val checkoutResult = MutableLiveData<CreateCheckoutResponse>()
    private val statusResult = MutableLiveData<PayStatusResponse?>()
    private val errorMessage = MutableLiveData<String?>()
    private val networkError = MutableLiveData<String?>()

    private var repository: VeldaNexService

    init {
        repository = VeldaNexService.getInstance()
    }

    override fun onCleared() {
        super.onCleared()
        uiScope.cancel()
        ioScope.cancel()
    }

    /**
     * Parse error response safely
     */
    private fun parseError(errorBody: ResponseBody?) {
        // Any exception while reading or deserializing the body posts null, so observers are still
        // told that a failure occurred.
        try {
            val errorJson = ErrorBodyParser.readBody(errorBody)
            val errorResponse = Gson().fromJson(errorJson, VeldaNexError::class.java)
            // The safe call covers Gson returning null, which it does for empty input.
            errorMessage.postValue(errorResponse?.message)
        } catch (ex: Exception) {
            errorMessage.postValue(null)
        }
    }

    /**
     * Create checkout
     */
    fun createCheckout(createCheckoutRequest: CreateCheckoutRequest) {

        // The Loading seed passed to stateIn falls into the else branch and is ignored.
        // WhileSubscribed(5000) keeps the upstream running for five seconds after the last
        // collector leaves.
        uiScope.launch {
            repository
                .createCheckout(createCheckoutRequest)
                .stateIn(uiScope, SharingStarted.WhileSubscribed(5000), NetworkResult.Loading("Loading..."))
                .collect { result ->
                    when (result) {

                        // SUCCESS
                        is NetworkResult.Success -> ioScope.launch {
                            // postValue is used because this runs off the main thread, and a null
                            // data payload posts nothing.
                            result.data?.let { response -> checkoutResult.postValue(response) }
                        }

                        // FAILURE
                        is NetworkResult.Failure -> ioScope.launch { parseError(result.errorBody) }

                        // NETWORK ERROR
                        is NetworkResult.NetworkError -> ioScope.launch { networkError.postValue(result.exception.message) }

                        else -> Unit
                    }
                }
        }
    }


    // --- LiveData ---

    val checkoutLiveData: LiveData<CreateCheckoutResponse> get() = checkoutResult
    /**
     * Null means no message could be read from the failure body.
     */
    val errorMessageLiveData: LiveData<String?> get() = errorMessage
    val networkErrorLiveData: LiveData<String?> get() = networkError

    val statusLiveData: LiveData<PayStatusResponse?> get() = statusResult

    fun veldaNexStatus(veldaNexId: String) {

        // The id is wrapped in a request and the flow is handled exactly like createCheckout,
        // except that success goes to statusResult.
        val request = PayStatusRequest(veldaNexId)

        uiScope.launch {
            repository
                .queryPayStatus(request)
                .stateIn(uiScope, SharingStarted.WhileSubscribed(5000), NetworkResult.Loading("Loading..."))
                .collect { result ->
                    when (result) {

                        // SUCCESS
                        is NetworkResult.Success -> ioScope.launch {
                            result.data?.let { response ->
                                statusResult.postValue(response)
                            }
                        }

                        // FAILURE
                        is NetworkResult.Failure -> ioScope.launch {
                            parseError(result.errorBody)
                        }

                        // NETWORK ERROR
                        is NetworkResult.NetworkError -> ioScope.launch {
                            networkError.postValue(result.exception.message)
                        }

                        else -> Unit
                    }
                }
        }
    }

}
