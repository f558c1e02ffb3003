/*
 * Holds the shared state of a chat screen over messages of type T: the bound ride, the message
 * list, per-message translation progress, detected languages and the auto-translate switch.
 * translateText sends text through the repository, flags its index busy in translations until a
 * result arrives, then emits the response on uiState or an error on errorEvents. translateMessages
 * runs on-device language identification and records results in translatedTexts.
 */
package me.com.bravono.v2.ui.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.google.android.gms.tasks.Task
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentifier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.v2.common.model.Ride.RideDriver
import chat.ChatMessage
import app.phone.ApiResult
import app.source.SourceInfo
import app.startup.AppState
import app.translation2.TranslationTextResponse

abstract class ChatBaseViewModel<T>(
    private val repository: ChatRepositoryImp,
    val networkConnectionObserver: ConnectivityLiveData,
) : BaseViewModel(repository.dataManager) {

    var rideId: String = ""
    var rideDriver: RideDriver = RideDriver()

    private val _events = MutableSharedFlow<TranslationTextResponse>()
    /**
     * Has no replay, so a response emitted before a collector subscribes never reaches that
     * collector.
     */
    var uiState = _events.asSharedFlow()

    fun requestTranslation(textContent : String, targetLocale: String, detectedLanguage : String?): Flow<ApiResult<TranslationTextResponse>> {
        return repository.observeMessages(textContent, targetLocale, detectedLanguage)
    }

    open fun bindRide(rideId: String, driver: RideDriver) {
        this.rideId = rideId
        this.rideDriver = driver
    }

    // to be implemented in subclasses
    abstract fun loadChatHistory(messages: List<T> = listOf())

    abstract fun updateChatMessage(chatIndex: Int, text: String, response: TranslationTextResponse? = null)


    object Constants {
        const val STATE_ONE = 1
        const val STATE_TWO = 2
        const val STATE_THREE = 3
    }


    /**
     * Maps a chat index to true while its translation request is in flight and to false once it
     * succeeds or fails.
     */
    private val _translations = MutableStateFlow<Map<Int, Boolean>>(emptyMap())
    val translations: StateFlow<Map<Int, Boolean>> = _translations


    var chatMessages: SnapshotStateList<T> = mutableStateListOf()
    /**
     * Starts as the very same list object as chatMessages, so element changes made through either
     * show in both until one property is reassigned.
     */
    var visibleMessages: SnapshotStateList<T> = chatMessages


    /**
     * Keyed by message text, not index, so identical texts share one entry and the latest result
     * wins; the value is a language tag, or empty when identification failed.
     */
    private val _translatedTexts = MutableStateFlow<Map<String, String>>(mapOf())
    var translatedTexts: StateFlow<Map<String, String>> = _translatedTexts


    private var _status = MutableStateFlow<List<Any>>( emptyList())

    val status: StateFlow<List<Any>> = _status


    private val client: LanguageIdentifier = LanguageIdentification.getClient()


    fun getLanguageIdentifier(): LanguageIdentifier = client

    var statusCode by mutableStateOf<Int?>(null)
        internal set

    var isLoading by mutableStateOf(false)



    /** Reset the status */
    fun resetStatus() {
        _status.value = AppState.messages
    }


    fun translateMessages(messageList: List<SourceInfo>, languageIdentifier: LanguageIdentifier) {
        // A message with no source counts as already translated and is skipped.
        val filteredMessages = messageList.filter {
            val isTranslated = it.source?.isTranslated ?: true

            !isTranslated
        }

        // associate keys by name, so of two messages with the same name only the later task
        // survives; a null name gives a null task and records nothing.
        filteredMessages
            .associate { msg ->

                val task: Task<String>? = msg.name?.let {
                    val translate = languageIdentifier.identifyLanguage(it)

                    translate
                }
                (msg.name to task)
            }
            .forEach { (text, task) ->

                if (task != null) {

                    // Listeners fire after this method returns, so translatedTexts fills in later,
                    // one entry per finished task.
                    task.addOnSuccessListener {


                        // Short acknowledgements override the identifier: " OK " trims to "OK",
                        // matches ignoring case and is stored as "en".
                        if(text?.trim().equals("ok", ignoreCase = true)  || text?.trim().equals("okay", ignoreCase = true) ){

                            _translatedTexts.value += text.toString() to "en"

                        }else _translatedTexts.value += text.toString() to it
                    }?.addOnFailureListener {

                        _translatedTexts.value += text.toString() to ""

                    }


                }




            }
    }


    var listState by mutableStateOf(ChatViewModelV2.ListState.IDLE)

    fun setAutoTranslate(isChecked: Boolean) {
        autoTranslate.value = isChecked

    }

    private var autoTranslate = mutableStateOf(false)
    /**
     * Exposes the same MutableState object, so a write through either name is seen by both.
     */
    val autoTranslateState: MutableState<Boolean> = autoTranslate


    fun translateText(chatIndex: Int, text: String, targetLocale: String, detectedLanguage: String?) {
        makeApiCall {
            // Flagged busy before the request starts; both result branches set it back to false.
            _translations.value += (chatIndex to true)

            requestTranslation(text,targetLocale,detectedLanguage).collect {
                    when(it){
                        is ApiResult.Failure -> {

                            _translations.value += (chatIndex to false)
                            sendEvent(event = Constants.STATE_ONE)
                            // If the failure carries an exception, its translated message is the
                            // only error emitted; otherwise the error body and status code are
                            // formatted, with the body's code value or "" as detail.
                            it.readException()?.let { exception ->

                                val message = translate(exception)
                                errorEvents.emit(DetailedError(message))
                                return@collect
                            }

                            val message = formatError(it.readErrorBody(), it.readStatusCode())
                            val code = it.readErrorBody()?.codeValue ?: ""


                            errorEvents.emit(DetailedError(message, detail = code))
                        }

                        is ApiResult.Success -> {

                            _translations.value += (chatIndex to false)


                            val result = it.readData()

                            if(result == null){


                                // A success without data is reported as a generic server error and
                                // nothing is emitted on uiState.
                                errorEvents.emit(DetailedError(translate("generic_server_error")))


                                return@collect

                            }


                            errorEvents.emit(IdleState)


                            result.let {

                                it.chatIndex = chatIndex
                                // The response is tagged with the index it was requested for, and
                                // its isTranslated flag is inverted from the value received before
                                // uiState collectors get it.
                                it.isTranslated = !it.isTranslated

                                _events.emit(it)
                            }



                        }


                    }
            }
        }
    }

    fun updateChatItem(index: Int, updateAction: (T) -> T) {
        val messages = chatMessages
        // Out-of-range indexes, including any index on an empty list, are ignored.
        if (index >= 0 && index < messages.size) {
            // Keep the existing translated text across the update
            val isChatMessage = chatMessages[index] is ChatMessage
            var translatedText = ""
            if (isChatMessage) {
                translatedText = (chatMessages[index] as ChatMessage).translatedText ?: ""
            }
            // If the result is a ChatMessage, its translatedText is then overwritten with the
            // captured value: an item holding "Hola" keeps "Hola" even if the action cleared it,
            // and an item that was not a ChatMessage before gets "".
            messages[index] = updateAction(messages[index])
            if (messages[index] is ChatMessage) {
                (messages[index] as ChatMessage).translatedText = translatedText
            }
            chatMessages = messages
        }
    }
}
