/*
 * Runs a ride chat screen: history pages from the repository plus live messages from the socket,
 * all kept in chatMessages. bindRide must run first, since it sets rideId, rideDriver and
 * chatTopic, which sending, subscribing and loading all read. loadChatHistory pages with
 * startingAfterIndex as its cursor. The first page fixes _prependFlag, which decides whether live
 * messages go to the front or the back. Incoming messages switch auto-translate on, and history
 * pages switch it off.
 */
package me.com.bravono.v2.ui.chat

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.phone.ApiResult
import app.source.RideChatArgs
import app.translation2.TranslationTextResponse
import chat.ChatHistoryResponse
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.service.socket.SocketManager
import me.com.bravono.v2.common.model.Ride.RideDriver
import me.com.bravono.v2.common.utils.TextUtils2
import chat.ChatMessage

class ChatViewModelV2(
    private val repository: ChatRepositoryImp,
    private val connectionObserver: ConnectivityLiveData
) : ChatBaseViewModel<ChatMessage>(repository, connectionObserver) {

    /**
     * Set by bindRide; because it is lateinit, reading it before that throws.
     */
    lateinit var chatTopic: RideChatArgs
    /**
     * A first page with more messages than this turns on prepend mode.
     */
    private val pageThreshold=6
    /**
     * Null until a non-empty history page arrives, then the id of that page's last message as
     * received.
     */
    private var startingAfterIndex: Int? = null

    private var _prependFlag = mutableStateOf(false)
    val prependFlagState: MutableState<Boolean> = _prependFlag


    private fun insertMessage(message: ChatMessage){
        when(_prependFlag.value){
            true->chatMessages.add(0,message)
            false->chatMessages.add(message)
        }
    }

    private fun insertMessages(messages: ArrayList<ChatMessage>){
        // skip messages whose id is already in the list
        val messageList = messages.filter { message ->
            !chatMessages.any { it.id == message.id }
        }
        // The filtered batch keeps its own order and is placed as one block, at the front or at
        // the end.
        when(_prependFlag.value){
            true->chatMessages.addAll(0,messageList)
            false->chatMessages.addAll(messageList)
        }
    }

    fun addIncomingMessage(message: ChatMessage) {
        setAutoTranslate(true)
        insertMessage( message)
    }

    fun addIncomingMessages(messages: ArrayList<ChatMessage>){
        setAutoTranslate(true)
        insertMessages(messages)
    }

    fun sendChatMessage(context: Context,message: String) {
        if(rideId.isBlank() || message.isBlank()){
            return
        }
      // When the JSON wrapper is null, either from toJsonMessage or because the remote flag is
      // off, the raw text is sent.
      var jsonString: String? = TextUtils2.toJsonMessage(message, "user")
        if(RemoteConfigProvider.getBooleanConfig("is_auto_message_enabled").not()){
            jsonString=null
        }
        SocketManager.send(context, chatTopic, jsonString ?: message)
    }

    fun updateOnlineStatus(context: Context){
        if(rideId.isBlank()) return
        val isSocketConnected = rideDriver.hasSocket==true
        SocketManager.subscribe(context, chatTopic, isSocketConnected)
    }

    override fun bindRide(rideId: String, driver: RideDriver) {
        this.rideId=rideId
        this.rideDriver=driver
        this.chatTopic= RideChatArgs(rideId)
    }


    override fun loadChatHistory(messageList: List<ChatMessage>){
        /** Load chat history for the ride */
        viewModelScope.launch {
            // The first page may always be requested. Later pages are allowed only after a full
            // page and while the list is idle, so a page in flight or a failed pagination blocks
            // further calls.
            if (canLoadMore().not()) return@launch
            listState = resolveListState()

            makeApiCall {
                launch {
                    repository.fetchMessages(rideId, startingAfterIndex).collect { res ->
                        when (res) {

                            is ApiResult.Success -> {
                                res.readData()?.let {
                                    applyHistoryResult(it)
                                }
                            }

                            is ApiResult.Failure -> {
                                // A failed first load shows ERROR and, because the cursor is still
                                // null, can be retried. A failed later page marks history as
                                // exhausted, which canLoadMore then refuses.
                                listState =
                                    if (startingAfterIndex == null) ListState.ERROR else ListState.PAGINATION_EXHAUST
                            }
                        }
                    }
                }
            }
        }
    }

    override fun updateChatMessage(index: Int, message: String, translationData:TranslationTextResponse?) {
        updateChatItem(index) { msg ->
            msg.withTranslation(message, translationData)
        }
    }

    private fun applyHistoryResult(response: ChatHistoryResponse) {
        response.chatMessages.let { list ->
            var page = list

            // For example, a first page of 8 turns prepend mode on and keeps its order, while a
            // first page of 4 leaves it off and is reversed.
            if (startingAfterIndex == null) {
                // first call → decide reversal once
                _prependFlag.value = page.size > pageThreshold
                if (_prependFlag.value.not()) page = page.reversed()
            }

            setAutoTranslate(false)
            // a full page of 10 means more history may follow
            isLoading = page.size == 10
            // History is always appended at the end, whatever _prependFlag says; only the insert
            // helpers used for incoming messages follow the flag.
            chatMessages.addAll(page)
            listState = ListState.IDLE
            // The cursor comes from the last item as received, before any reversal. An empty page
            // keeps the previous cursor.
            startingAfterIndex = list.getOldestMessageId() ?: startingAfterIndex
            joinSocketRoom()
        }
    }


    private fun joinSocketRoom() {
        // The socket's last message id is seeded once, from the first item in chatMessages, and
        // only while it is still 0.
        if (SocketManager.ChatSocketLauncher.lastMessageId() == 0 && chatMessages.isNotEmpty()) {
            SocketManager.ChatSocketLauncher.setLastMessageId(chatMessages.first().id)
        }
    }

    /**
     * isLoading is true here only after a page of exactly 10 messages.
     */
    private fun canLoadMore() = startingAfterIndex == null ||
            (startingAfterIndex != null && isLoading && listState == ListState.IDLE)

    private fun ChatMessage.withTranslation(newText: String, translationData: TranslationTextResponse?) =
        copy(text = newText, translationData = translationData)

    private fun List<ChatMessage>.getOldestMessageId(): Int? {
        return if (isNotEmpty()) {
            last().id
        } else null
    }

    private fun resolveListState(): ListState {
        return when (startingAfterIndex) {
            null -> ListState.LOADING
            else -> ListState.PAGINATING
        }
    }

    enum class ListState{
        IDLE,LOADING,PAGINATING,ERROR,PAGINATION_EXHAUST
    }
}
