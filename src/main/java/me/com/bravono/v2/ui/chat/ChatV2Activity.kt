/*
 * Runs the chat screen for one ride between the rider and its driver. The ride id and driver are
 * read from the launch intent and handed to ChatViewModelV2, and ChatScreen is drawn through
 * InitUi. While resumed, the activity registers itself with SubscriptionRegistry for the view
 * model's chat topic as both the sender and the receiver callback. Socket results then arrive
 * through onMessageSent, onSendError and onPayloadReceived and are passed on to the view model or
 * shown as toasts. onPause unregisters the same topic id, so each resume and pause pair up.
 */
package me.com.bravono.v2.ui.chat

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import chat.ChatMessage
import chat.ChatPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.service.socket.ReceiverCallback
import me.com.bravono.infrastructure.service.socket.SenderCallback
import me.com.bravono.infrastructure.service.socket.SubscriptionRegistry
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.utils.core.ConnectivityUtils
import tripstatus.DriverCallHelper
import me.com.bravono.utils.androidComponents.ToastHelper
import me.com.bravono.v2.common.model.Ride.RideDriver
import me.com.bravono.v2.common.utils.TextUtils2
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.raltatia.repos.TranslationManager
import app.source.BasePayload
import app.source.ChatMessageEntry
import stomp.ChatErrorMessages

class ChatV2Activity : ChatBaseActivity<ChatViewModelV2>(), SenderCallback, ReceiverCallback {
    companion object {
        val RIDE_ID_EXTRA = "RIDE_ID"
        /** The chat of a ride is keyed by the ride id, so the chat id goes in the same extra. */
        val EXTRA_CHAT_ID = RIDE_ID_EXTRA
        val DRIVER_EXTRA = "DRIVER"
        val MESSAGE_BUTTON_CLICKED_EXTRA = "MESSAGE_BUTTON_CLICKED"
        const val MAX_COUNT = 10

        /**
         * Builds an explicit intent for this activity. The driver travels as a Parcelable extra
         * and is read back by initFromIntent.
         */
        @JvmStatic
        fun start(
            activity: Activity,
            chatId: String,
            driver: RideDriver,
            messageButtonClicked: Boolean,
        ) {
            val intent = Intent(activity, ChatV2Activity::class.java)
            intent.putExtra(RIDE_ID_EXTRA, chatId)
            intent.putExtra(DRIVER_EXTRA, driver)
            intent.putExtra(MESSAGE_BUTTON_CLICKED_EXTRA, messageButtonClicked)
            activity.startActivity(intent)
        }
    }

    lateinit var translationManager: TranslationManager

    override val viewModel by viewModels<ChatViewModelV2>()

    /**
     * A Main-dispatcher scope with a plain Job, kept apart from lifecycleScope. It is cancelled in
     * onDestroy, so work launched from onMessageSent stops with the activity.
     */
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.Main)

    override val screenName: String? get() = Companion::class.java.name

    @Composable
    override fun InitUi() {
        ChatScreen(
            viewModel = viewModel,
            onSend = ::onSendMessageClick,
        )
        // The event is sent from the composable body, so it is sent each time this body runs.
        EventTracker.trackEvent(
            CleverTapKeys.EventNames.chatScreen,
            TrackingEvent("ride_requested_screen", "Chat"),
        )
    }

    override fun observeEvents() {
        super.observeEvents()
        lifecycleScope.launch {
            // repeatOnLifecycle cancels both collectors when the activity falls below STARTED and
            // relaunches them when it starts again. Events and state are therefore not handled in
            // the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.events.collect { event ->
                        // Event codes from the view model: 2 closes the screen, 3 calls the driver.
                        when (event) {
                            2 -> closeScreen()
                            3 -> trackAndCopyLastMessage()
                        }
                    }
                }
                launch {
                    // States with a null translatedText are ignored. For a state with chatIndex 4
                    // and translatedText "hola", the call is updateChatMessage(4, "hola",
                    // uiState).
                    viewModel.uiState.collect { uiState ->
                        uiState.translatedText?.let { translatedText ->
                            viewModel.updateChatMessage(
                                uiState.chatIndex,
                                translatedText,
                                uiState,
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)
        // Runs once per creation, after super.onCreate, so the ride is bound before onResume
        // registers the chat topic.
        initFromIntent()
    }

    override fun onPause() {
        super.onPause()
        // Mirrors the register call in onResume, so socket callbacks stop reaching this activity
        // once it leaves the foreground.
        SubscriptionRegistry.unregister(viewModel.chatTopic.id)
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateOnlineStatus(context)
        SubscriptionRegistry.register(this, this, viewModel.chatTopic.id)
        // Clears the dashboard chat count each time the chat comes to the front.
        AppPreferences.setDashboardChatCount(null)
    }

    override fun onDestroy() {
        coroutineScope.cancel()
        super.onDestroy()
    }

    private fun initFromIntent() =
        with(viewModel) {
            // A missing extra becomes an empty ride id rather than null.
            val rideId = intent.getStringExtra(RIDE_ID_EXTRA).orEmpty()
            // API 33 and later use the type-safe getter, and older versions use the untyped getter
            // with a safe cast. A missing or mistyped extra falls back to a default RideDriver, so
            // bindRide always gets a driver.
            val driver =
                (
                    if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra(DRIVER_EXTRA, RideDriver::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>(DRIVER_EXTRA) as? RideDriver
                    }
                ) ?: RideDriver()
            bindRide(rideId, driver)
            resetStatus()
            loadChatHistory()
        }

    private fun trackAndCopyLastMessage() {
        EventTracker.trackEvent(
            CleverTapKeys.EventNames.chatCall,
            TrackingEvent("ride_requested_screen", "ChatCall"),
        )
        // With a null phone, no call is placed and only the tracking event is sent.
        viewModel.rideDriver.phone?.also { DriverCallHelper(this).call(it) }
    }

    private fun closeScreen() = finish()

    private fun onSendMessageClick(message: String) {
        // Only an empty string is dropped. A string of spaces such as "  " is still sent.
        if (message.isNotEmpty()) {
            sendChatMessage(message)
        }
    }

    private fun sendChatMessage(message: String) {
        // When offline, the view model is not called and the translated "error_conection" text is
        // shown instead.
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            viewModel.sendChatMessage(
                applicationContext,
                message,
            )
        } else {
            showErrorMessage(translationManager.translate("error_conection"))
        }
    }

    /**
     * Entries that are not ChatMessage are ignored. When the remote flag is on and the text is
     * non-null, the text is replaced in place by the result of TextUtils2.fromJsonText before the
     * message is added.
     */
    override fun onMessageSent(message: ChatMessageEntry) {
        (message as? ChatMessage)?.let { chatMessage ->
            val isAutoMessageEnabled = RemoteConfigProvider.getBooleanConfig("is_auto_message_enabled")
            val originalText = chatMessage.text
            if (isAutoMessageEnabled && originalText != null) {
                val extractedText = TextUtils2.fromJsonText(originalText)
                chatMessage.text = extractedText
            }
            coroutineScope.launch {
                viewModel.addIncomingMessage(chatMessage)
            }
        }
    }

    override fun onSendError(
        chatMessage: ChatMessageEntry?,
        message: String,
        e: Throwable?,
    ) {
        // Both conditions must hold for the generic translated server error. A connection message
        // paired with any other exception type, or with no exception, shows the raw message
        // instead.
        when {
            e is IllegalStateException &&
                message == ChatErrorMessages.connectionErrorMessage() -> {
                runOnUiThread {
                    showServerError()
                }
            }
            else -> {
                runOnUiThread(Runnable { showErrorMessage(message) })
            }
        }
    }

    override fun onPayloadReceived(basePayload: BasePayload) {
        // Keeps messages whose sender type equals "DRIVER" in any letter case. A null sender or
        // type is dropped. For types "driver", "RIDER" and null, only the first is kept.
        val messages =
            (basePayload as ChatPayload)
                .messages
                .filter { it.sender?.type?.equals("DRIVER", ignoreCase = true) == true }
                .toList()
        // The view model is not called when no driver messages remain. The socket calls this on
        // its own thread; the message list is Compose state, so it is changed on the main thread.
        if (messages.isNotEmpty()) {
            // A fresh ArrayList copy of the filtered list is passed to the view model.
            runOnUiThread { viewModel.addIncomingMessages(ArrayList(messages)) }
        }
    }

    /**
     * Uses the translated generic text in place of the socket's message.
     */
    private fun showServerError() {
        ToastHelper.showToast(context, translationManager.translate("generic_server_error"))
    }

    private fun showErrorMessage(message: String) {
        ToastHelper.showToast(context, message)
    }
}
