/*
 * Shared ViewModel base that runs background work and turns its failures into UI error states.
 * makeApiCall launches work on the IO dispatcher, and any uncaught exception goes to emitError
 * with code -1, which emits a NetworkError. Other codes emit a DetailedError whose text is first
 * translated. Screens collect errorEvents and events, and every text lookup goes through
 * dataManager's translation manager.
 */
package me.com.bravono.onboarding.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.di.AppComponent

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

import me.com.bravono.network.retrofit.api.ApiError
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.NetworkError
import me.com.bravono.onboarding.utlis.UiState

import me.com.raltatia.repos.TranslationManager

open class BaseViewModel(open val dataManager: AppComponent) : ViewModel() {
    /**
     * There is no replay, so an event sent while nothing is collecting is dropped.
     */
    private val sharedEvents = MutableSharedFlow<Int>()
    val events: SharedFlow<Int> = sharedEvents
    val errorEvents = MutableSharedFlow<UiState>()
    fun makeApiCall(listener: suspend CoroutineScope.() -> Unit) {
        // Failures of the call are reported as error events
        val eh = CoroutineExceptionHandler { _, exception ->
            viewModelScope.launch { emitError(-1, exception.message) }
        }
        // Runs on the IO dispatcher in viewModelScope, so clearing the
        // ViewModel cancels it.
        viewModelScope.launch(Dispatchers.IO + eh) { listener.invoke(this) }
    }

    fun sendEvent(event: Int) {
        viewModelScope.launch { sharedEvents.emit(event) }
    }
    /**
     * Only -1 selects NetworkError with the raw message. Any other code, null included, translates
     * the message as a key. A null error becomes the string "null".
     */
    suspend fun emitError(errorCode:Int?,error:String?) {
        if (errorCode == -1)
            errorEvents.emit(NetworkError(error.toString()))
        else
            errorEvents.emit(DetailedError(translate(error.toString()), ) )
    }
    /**
     * Each code reaches the translation manager as a string, or as null when its source is null.
     */
    fun formatError(apiError: ApiError?,statusCode:Int?):String{
        val translationManager: TranslationManager = dataManager.getTranslationManager()
        return translationManager.getErrorMessage(statusCode?.toString(),apiError?.codeValue?.toString(),apiError?.messageValue?.toString())
    }

    fun translate(key:String) :String{
        return dataManager.getTranslationManager().getTranslation(key)
    }

    fun getText(key: String): String = translate(key)

    fun localizedString(key: String): String = translate(key)

    fun getLocalizedString(key: String): String = translate(key)

}
