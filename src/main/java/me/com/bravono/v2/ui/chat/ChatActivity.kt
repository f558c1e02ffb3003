/*
 * Shows the chat for one ride, built from the launching intent's ride id, suggested messages and
 * driver. A ChatPresenter over a ChatInteractor for that id receives this activity as its
 * ChatContract.View, whose showMessages, showNewMessage, showSuggestions and close feed the two
 * adapters. Typed text and tapped suggestions are passed back to the presenter. Driver messages
 * posted on the EventBus are only received between onStart and onStop. History is requested during
 * onCreate and again on every onResume.
 */
package me.com.bravono.v2.ui.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import events.ChatEvent
import me.com.bravono.R
import me.com.bravono.databinding.ActivityChatBinding
import me.com.bravono.infrastructure.service.utils.RecyclerItemClickListener
import me.com.bravono.models.Chat
import me.com.bravono.models.Driver
import me.com.bravono.models.Message
import me.com.bravono.presentation.shared.activity.BaseActivity
import me.com.bravono.utils.ClipboardUtils
import me.com.bravono.utils.extensions.onTextChanged
import me.com.bravono.v2.common.extensions.loadImage
import me.com.bravono.v2.common.model.Ride.RideDriver
import me.com.bravono.v2.common.utils.StringUtils
import me.com.bravono.v2.ui.ride.utils.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatActivity : BaseActivity(), ChatContract.View {

    companion object {

        private val EXTRA_RIDE_ID_KEY = "EXTRA_RIDE_ID"
        private val EXTRA_PREDEFINED_MESSAGES_KEY = "EXTRA_PREDEFINED_MESSAGES"
        private val EXTRA_DRIVER_KEY = "EXTRA_DRIVER"
        /**
         * This flag lives in the companion, so all instances share it. This class only stores and
         * returns it and never changes it itself.
         */
        private var chatVisible: Boolean = false

        fun getRideIdExtraKey(): String {
            return EXTRA_RIDE_ID_KEY
        }

        fun getPredefinedMessagesExtraKey(): String {
            return EXTRA_PREDEFINED_MESSAGES_KEY
        }

        fun getDriverExtraKey(): String {
            return EXTRA_DRIVER_KEY
        }

        fun isChatVisible(): Boolean {
            return chatVisible
        }

        fun setChatVisible(chatVisible: Boolean) {
            this.chatVisible = chatVisible
        }

        /**
         * Behaves the same as launch, and the chat id is stored under the ride id key.
         */
        fun start(activity: Activity, chatId: String, messageSuggestions: ArrayList<Message>, driver: RideDriver) {
            Companion.launch(activity, chatId, messageSuggestions, driver)
        }

        fun launch(activity: Activity, chatId: String, messageSuggestions: ArrayList<Message>, driver: RideDriver) {
            val intent = Intent(activity, ChatActivity::class.java).apply {
                putExtra(getRideIdExtraKey(), chatId)
                putParcelableArrayListExtra(getPredefinedMessagesExtraKey(), messageSuggestions)
                putExtra(getDriverExtraKey(), driver)
            }

            activity.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityChatBinding

    private var presenter: ChatPresenter? = null
    private var chatAdapter: ChatAdapter? = null
    private var suggestionAdapter: SuggestionAdapter? = null

    private var messageSuggestions: List<Message>? = null
    private var chatListVisibility = View.GONE
    private var driver: RideDriver? = null
    var closeListener: CloseListener? = null
    /**
     * This is true between onResume and onPause.
     */
    var resumed: Boolean = false

    /**
     * setupRecyclerViews must run first, because showSuggestions and the chat callbacks use the
     * adapters it creates. If the intent has no ride id, the presenter stays null, so loading
     * history, sending and suggestion taps do nothing.
     */
    private fun readIntentExtras() {
        setupRecyclerViews()
        presenter = intent.getStringExtra(getRideIdExtraKey())?.let { ChatPresenter(this, ChatInteractor(it)) }
        presenter?.loadHistory()
        showSuggestions(intent.getParcelableArrayListExtra(EXTRA_PREDEFINED_MESSAGES_KEY))
        bindDriver(intent.getParcelableExtra(getDriverExtraKey()))
    }

    private fun setupListeners() {
        binding.btnCopy.setOnClickListener(this::onCopyButtonClick)
        binding.ibSendMessageButton.setOnClickListener(this::onSendButtonClick)
        binding.btnBack.setOnClickListener(this::onBackButtonClick)

        binding.edtMessage.onTextChanged {
            // The send button is active only while the text contains a non-whitespace character.
            ViewUtils.setActive(binding.ibSendMessageButton, !it.isBlank())
        }
    }

    private fun onCopyButtonClick(view: View) {
        ClipboardUtils.copy(driver?.phone)
    }

    private fun onSendButtonClick(view: View) {
        sendMessage()
    }

    private fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * Targets the last adapter index: with 5 items it scrolls to 4. With 0 or 1 items the index is
     * -1 or 0, and nothing scrolls because only indexes above 0 pass.
     */
    private fun scrollToLastMessage(smoothScroll: Boolean) {
        chatAdapter?.itemCount?.minus(1)?.let {
            if (it > 0) {
                if (smoothScroll) {
                    binding.rvMessages.smoothScrollToPosition(it)
                } else {
                    binding.rvMessages.scrollToPosition(it)
                }
            }
        }
    }

    private fun bindDriver(driver: RideDriver?) {
        this.driver = driver
        // A missing driver or photo passes an empty string, with the default passenger drawable
        // given as the fallback.
        binding.ivDriverImage.loadImage(driver?.photo ?: "", R.drawable.ic_passenger_default)
        binding.tvDriverName.text = driver?.name
    }

    private fun setupRecyclerViews() {
        suggestionAdapter = SuggestionAdapter()
        chatAdapter = ChatAdapter()

        binding.rvSuggestions.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvMessages.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvMessages.adapter = chatAdapter
        binding.rvSuggestions.adapter = suggestionAdapter

        binding.rvSuggestions.addOnItemTouchListener(RecyclerItemClickListener(this) { view, position -> onSuggestionClick(view, position) })
    }

    private fun onSuggestionClick(view: View, position: Int) {
        // The tapped position indexes messageSuggestions, so showSuggestions must have stored a
        // non-null list that contains that position, or this throws.
        presenter?.sendSuggestion(messageSuggestions!![position])
    }

    private fun sendMessage() {
        val messageText = binding.edtMessage.text
        // Text is sent only when StringUtils.isNotBlankOrNull accepts it. The field is cleared either
        // way.
        if (StringUtils.isNotBlankOrNull(messageText?.toString())) {
            binding.edtMessage.text?.toString()?.let { presenter?.sendText(it) }
        }
        binding.edtMessage.setText(null)
    }

    override fun showSuggestions(suggestions: ArrayList<Message>?) {
        messageSuggestions = suggestions
        suggestionAdapter?.setSuggestions(suggestions)
    }

    override fun close() {
        closeListener?.onClose()
        finish()
    }

    /**
     * Appends one message and smooth-scrolls to it.
     */
    override fun showNewMessage(chat: Chat) {
        chatListVisibility = View.GONE
        chatAdapter?.addMessage(chat)
        scrollToLastMessage(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        readIntentExtras()
        setupListeners()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDriverMessageReceived(event: ChatEvent) {
        // Events without a chat are ignored. Delivery happens on the main thread, so the adapter
        // is touched there.
        if (event.chat == null) return
        showNewMessage(event.chat)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        // On first start this repeats the request already made in readIntentExtras.
        presenter?.loadHistory()
        resumed = true
    }

    override fun onStart() {
        super.onStart()
        // Pairs with unregister in onStop, so @Subscribe methods receive events only while the
        // activity is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun getScreenName(): String {
        return "ChatActivity"
    }

    fun showDriver(driver: Driver) {}

    override fun showMessages(messages: ArrayList<Chat>) {
        // Records VISIBLE for an empty list and GONE otherwise, then replaces the list and jumps
        // to the end without animation.
        chatListVisibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
        chatAdapter?.setMessages(messages)
        scrollToLastMessage(false)
    }

    /**
     * Called by close() before the activity finishes. It is set through the public closeListener
     * property.
     */
    interface CloseListener {

        fun onClose()
    }
}
