/*
 * Drives the help-center and support-chat screens. On creation it loads remote configs, the inbox,
 * ride history and the help-center item tree, and exposes each through a state flow; one-shot UI
 * signals go out through shared flows. Screens send intents to onAction, which updates chat ids,
 * sheet state, reopen counters and unread markers, or starts repository calls. Ticket details
 * fetched by Zendesk or Mongo id pass through handleSuccessResult, which updates reopen state and
 * rebuilds the two static opening messages. The chat list is rebuilt as those static messages
 * followed by the conversation messages whenever either one changes.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels

import android.content.Context
import android.net.Uri
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.phone.ApiResult
import helpcenter.SupportInboxResponse
import helpcenter.SupportTicket
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse
import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.infrastructure.network.response.ride.RideListResponse
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.infrastructure.repository.CustomerRepository
import me.com.bravono.infrastructure.service.tracking.TrackingManager
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.onboarding.utlis.HideLoading
import me.com.bravono.onboarding.utlis.ShowLoading
import me.com.bravono.v3.helpcenter.data.models.SupportSheetAction
import me.com.bravono.v3.helpcenter.data.models.HelpCenterConfigs
import me.com.bravono.v3.helpcenter.data.models.HelpCenterEvent
import me.com.bravono.v3.helpcenter.data.models.MessageData
import me.com.bravono.v3.helpcenter.data.models.SupportChatInfo
import me.com.bravono.v3.helpcenter.data.models.SupportInboxPagingSource
import me.com.bravono.v3.helpcenter.data.models.formatMessageTime
import me.com.bravono.v3.helpcenter.data.models.toCommentedTicket
import me.com.bravono.v3.helpcenter.data.repositories.ChatPrefs
import me.com.bravono.v3.helpcenter.data.repositories.HelpCenterRepository
import me.com.bravono.v3.helpcenter.domain.usecases.GetHelpCenter
import me.com.raltatia.repos.TranslationManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Each UI state is held in a private mutable flow and exposed read-only. Network work runs through
 * makeApiCall from the base class, whose block here both launches coroutines and suspends on
 * emits.
 */
class HelpCenterViewModel(
    val repository: HelpCenterRepository,
    val getHelpCenterUseCase: GetHelpCenter,
    val context: Context,
    val translationManager: TranslationManager,
    val networkConnectionObserver: ConnectivityLiveData
) : BaseViewModel(repository.dataManager) {

    /**
     * Files sent with every later patchContactUs call. They stay set until setAttachments is
     * called again.
     */
    private var attachments: List<File>? = null

    /**
     * Kept as a String and parsed to Int only when details are requested. A value that does not
     * parse makes the request fall back to mongoId.
     */
    var zendeskId: String? = null

    /**
     * Inbox chat id. It is used for details requests, unread bookkeeping in ChatPrefs and as the
     * id of the customer's static message.
     */
    private var mongoId: String? = null

    /**
     * Image paths for the customer's static message. They are used only when supportTicket has no
     * images.
     */
    var attachmentPaths: List<String>? = null

    /**
     * Chat info handed in by the screen. getStaticList reads its fields before the fetched ticket
     * details, and ResetChatIds clears it.
     */
    var supportTicket: SupportChatInfo? = null

    /**
     * Starts true so screens show a loader until getHelpCenter's flow completes.
     */
    private val _loading = MutableStateFlow(true)
    val loadingFlow = _loading.asStateFlow()
    /**
     * Starts true and turns false once the first inbox load in getSupportInbox has finished
     * collecting.
     */
    private val _ticketLoading = MutableStateFlow(true)
    val ticketLoadingFlow = _ticketLoading.asStateFlow()

    private val _submitting = MutableStateFlow(false)
    val submittingFlow = _submitting.asStateFlow()

    /**
     * Holds only items that pass filterVisibleItems. It stays null until the use case emits a
     * response with a list.
     */
    private val _helpCenterItems = MutableStateFlow<List<Items>?>(null)
    val helpCenterItemsFlow = _helpCenterItems.asStateFlow()

    private val _helpCenterResponse = MutableStateFlow<HelpCenterResponse?>(null)
    val helpCenterResponseFlow = _helpCenterResponse.asStateFlow()
    /**
     * Skips the initial null, so collectors first receive a value when a real response arrives.
     */
    val helpCenterResponse = _helpCenterResponse.filterNotNull()

    private val _ridesHistory = MutableStateFlow<RideListResponse?>(null)
    val ridesHistoryFlow = _ridesHistory.asStateFlow()

    private val _refreshEvents = MutableSharedFlow<Unit>()
    val refreshEventsFlow = _refreshEvents.asSharedFlow()

    private val _inboxRefreshEvents = MutableSharedFlow<Unit>()
    val inboxRefreshEventsFlow = _inboxRefreshEvents.asSharedFlow()

    private val _selectedRideResponse = MutableStateFlow<RideHistoryResponse?>(null)
    val selectedRideResponseFlow = _selectedRideResponse.asStateFlow()

    /**
     * With replay 0, a CANCELED ride emitted while nobody collects is dropped, not stored.
     */
    private val _rideHistoryEvents = MutableSharedFlow<RideHistoryResponse>(replay = 0)
    val rideHistoryEventsFlow = _rideHistoryEvents.asSharedFlow()

    private val _reportEvents = MutableSharedFlow<Unit>()
    val reportEventsFlow = _reportEvents.asSharedFlow()

    private val _callbackEvents = MutableSharedFlow<Unit>()
    val callbackEventsFlow = _callbackEvents.asSharedFlow()

    /**
     * Emits null when OnReportAnIssue finds no matching child.
     */
    private val _selectedIssue = MutableSharedFlow<Items?>()
    val selectedIssueFlow = _selectedIssue.asSharedFlow()

    private val _ridesRefreshEvents = MutableSharedFlow<Unit>()
    val ridesRefreshEventsFlow = _ridesRefreshEvents.asSharedFlow()

    private val _rideDetails = MutableStateFlow<RideHistoryResponse?>(null)
    val rideDetailsFlow = _rideDetails.asStateFlow()

    private val _ticketDetails = MutableStateFlow<SupportTicket?>(null)
    val ticketDetailsFlow = _ticketDetails.asStateFlow()

    private val _ticketStatus = MutableStateFlow<String?>(null)
    val ticketStatusFlow = _ticketStatus.asStateFlow()
    /**
     * Exposes the mutable flow itself, so callers holding it can change the status that
     * getStaticList and the reopen check read.
     */
    val ticketStatus get() = _ticketStatus

    private val _helpCenterConfigs = MutableStateFlow<HelpCenterConfigs?>(null)
    val helpCenterConfigsFlow = _helpCenterConfigs.asStateFlow()

    private val _linkEvents = MutableSharedFlow<String>()
    val linkEventsFlow = _linkEvents.asSharedFlow()

    /**
     * Conversation messages derived from the ticket details. The flow stays active for 5 seconds
     * after the last subscriber leaves and starts as an empty list.
     */
    private val conversationMessages =
        TicketMessagesFlow(_ticketDetails, this)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Always the two opening messages from getStaticList, or empty before any ticket data is
     * applied.
     */
    private val _staticItems = MutableStateFlow<List<MessageData>>(emptyList())
    val staticItemsFlow = _staticItems.asStateFlow()

    /**
     * Static messages followed by conversation messages. OnMessageSent and OnShowAutoReply append
     * to it directly, so those additions last only until either source emits again and the list is
     * rebuilt.
     */
    private val _chatMessages = MutableStateFlow<List<MessageData>>(emptyList())
    val chatMessagesFlow = _chatMessages.asStateFlow()

    /**
     * Attachments of the message most recently sent through OnMessageSent.
     */
    private val _lastAttachments = MutableStateFlow<List<Uri>?>(null)
    val lastAttachmentsFlow = _lastAttachments.asStateFlow()

    /** Mongo id of the chat that last got a reply by push; the inbox reloads when it changes. */
    private val _sendMessageEvents = MutableStateFlow("")
    val sendMessageEventsFlow = _sendMessageEvents.asStateFlow()

    private val _inboxEvents = MutableSharedFlow<Unit>()
    val inboxEvents = _inboxEvents.asSharedFlow()

    private val _messageItem = MutableStateFlow<SupportInboxResponse?>(null)
    val messageItemFlow = _messageItem.asStateFlow()

    private val _errorEvents = MutableSharedFlow<String?>()
    val errorEventsFlow = _errorEvents.asSharedFlow()

    /**
     * Starts on the chat bar. The sheet events in onAction switch it between the chat bar, the
     * support sheet and the rating sheet.
     */
    private val _screenState = MutableStateFlow<SupportSheetAction>(SupportSheetAction.ShowChatBar)
    val screenStateFlow = _screenState.asStateFlow()

    private val _ratingGiven = MutableStateFlow(false)
    val ratingStateFlow = _ratingGiven.asStateFlow()

    /**
     * True when no more reopening is allowed. handleSuccessResult, SetSupportChatInfo and
     * OnReopenCancelled set it, each by its own rule.
     */
    private val _reOpenAttemptsComplete = MutableStateFlow(false)
    val resolvedStateFlow = _reOpenAttemptsComplete.asStateFlow()

    /**
     * Counts reopen attempts. Fetched details overwrite it, and OnReopenAttempt adds one locally;
     * patchContactUs sends it once it is above 0.
     */
    private val _reOpenAttempts = MutableStateFlow(0)
    val reopenAttemptsFlow = _reOpenAttempts.asStateFlow()

    private val _sending = MutableStateFlow(false)
    val sendingStateFlow = _sending.asStateFlow()

    /**
     * Loads the inbox in pages of 10. The factory makes a new paging source each time paging needs
     * one, for example after an invalidation.
     */
    val inboxPagingFlow =
        Pager(
            config =
                PagingConfig(
                    pageSize = 10,
                    prefetchDistance = 2, // load the next page when 2 items are left
                    enablePlaceholders = false
                ),
            pagingSourceFactory = { SupportInboxPagingSource(repository) }
        )
            .flow

    /**
     * Configs are set first and synchronously, because filterVisibleItems returns an empty list
     * while shortcutsPositions is missing, and getHelpCenter relies on it.
     */
    init {
        loadHelpCenterConfigs()
        getSupportInbox()
        getRidesHistory()
        getHelpCenter()
        // A new conversation list is joined after the current static messages.
        viewModelScope.launch {
            conversationMessages.collectLatest { messages ->
                _chatMessages.value = _staticItems.value + messages
            }
        }
        // New static messages are joined with the latest conversation snapshot. Together with the
        // collector above, this keeps _chatMessages current whichever side changes.
        viewModelScope.launch {
            staticItemsFlow.collectLatest { staticItems ->
                _chatMessages.value = staticItems + conversationMessages.value
            }
        }
    }

    /**
     * Replaces the configs loaded from remote config. Help-center items already filtered are not
     * filtered again.
     */
    fun setHelpCenterConfigs(helpCenterConfigs: HelpCenterConfigs) {
        _helpCenterConfigs.value = helpCenterConfigs
    }

    /**
     * Stores files to send. Nothing is uploaded until patchContactUs runs.
     */
    fun setAttachments(attachments: List<File>) {
        this.attachments = attachments
    }

    fun setMongoId(value: String?) {
        mongoId = value
    }

    /**
     * Each emitted response replaces the stored response and its filtered items. A response
     * without a list sets the items to null.
     */
    fun getHelpCenter() {
        makeApiCall {
            launch {
                getHelpCenterUseCase().collect { response ->
                    _helpCenterResponse.value = response
                    _helpCenterItems.value = response?.listItems?.let { filterVisibleItems(it) }
                }
                // Runs only after the use case flow completes, so the loader stays up for the
                // whole collection.
                _loading.value = false
            }
        }
    }

    /**
     * Reads the config cached by RemoteConfigProvider; it does not fetch.
     */
    fun loadHelpCenterConfigs() {
        _helpCenterConfigs.value = RemoteConfigProvider.helpCenterConfig
    }

    /**
     * Looked up anew on every call, so the result follows the current remote config.
     */
    fun isDissatisfactionReasonsEnabled(): Boolean =
        RemoteConfigProvider.getBooleanConfig("is_dissatisfaction_reasons_enabled")

    /**
     * Emits from a new coroutine, so callers do not suspend and do not wait for the emit.
     */
    fun showError(message: String?) {
        viewModelScope.launch {
            _errorEvents.emit(message)
        }
    }

    /**
     * Applies a fetched ticket. It stores the details, copies the reopen count into supportTicket
     * (only if one is set), updates the reopen counters and rebuilds the static messages from the
     * new data.
     */
    private fun handleSuccessResult(result: ApiResult.Success<SupportTicket>) {
        _ticketDetails.value = result.data

        // copy on a null supportTicket yields null, so the reopen count is kept only when chat
        // info was set earlier.
        supportTicket = supportTicket?.copy(
            reopenAttempts = result.data?.reopenAttempts,
        )

        _sending.value = true

        // Re-open attempts
        val attempts = result.data?.reopenAttempts ?: 0
        _reOpenAttempts.value = attempts

        // No more re-opening once the limit is reached, unless the ticket is still open
        val maxAttempts = result.data?.reopenTicketLimit ?: 3
        // Uses the status already stored, not the fetched one. Example: with 3 attempts, no limit
        // sent (so 3) and status "solved", reopening is blocked; with status "open" it is not. The
        // static list is rebuilt after _ticketDetails is set, so its fallbacks read the new
        // ticket.
        _reOpenAttemptsComplete.value =
            _reOpenAttempts.value >= maxAttempts &&
                    _ticketStatus.value != "open"

        // Messages / header update
        _staticItems.value = getStaticList()
    }

    /**
     * Turns a failure into one error message, then asks screens to refresh.
     */
    private suspend fun handleErrorResult(result: ApiResult.Failure<*>) {
        val statusCode = result.errorCode
        // For error code -1 the failure's own message is shown, with null becoming an empty
        // string.
        if (statusCode != null && statusCode == -1) {
            showError(result.message.orEmpty())
        } else {
            // Server error code "40193" gets the ticket-not-found text; any other code, or none,
            // gets the generic server error text.
            val msg = when (result.errorBody?.codeValue) {
                "40193" -> translate("this_support_ticket_could_not_be_found")
                else -> translate("generic_server_error")
            }

            showError(msg)
        }

        // Emitted even though showError runs in its own coroutine, so the refresh may reach
        // screens before the error does.
        _refreshEvents.emit(Unit)
    }

    /**
     * Sends the loading markers on the base class's errorEvents channel. With showLoader false
     * nothing is sent at all.
     */
    private suspend fun setLoading(showLoader: Boolean, isLoading: Boolean) {
        if (showLoader) {
            errorEvents.emit(if (isLoading) ShowLoading else HideLoading)
        }
    }

    /**
     * Flattens the item tree to active items whose id is in shortcutsPositions and orders them by
     * their place there. Example: positions ["b","a"] with active a and b gives [b, a].
     */
    fun filterVisibleItems(items: List<Items?>?): List<Items> {
        val result = mutableListOf<Items>()
        val visibleItems = _helpCenterConfigs.value?.shortcutsPositions
        // Without configured positions nothing is shown, even if items exist.
        if (visibleItems.isNullOrEmpty()) return emptyList()

        // Inactive or unlisted parents are dropped, but their children are still searched. Every
        // item in the result therefore has an id that is in the list, so each sort index is valid.
        // Duplicate ids are all kept, in stable order.
        items?.forEach { item ->
            if (item?.isActive == true && visibleItems.contains(item.id)) result.add(item)
            item?.listItems?.let { result.addAll(filterVisibleItems(it)) }
        }

        // Keep the order given by the configured issue keys
        return result.sortedWith { first, second ->
            visibleItems.indexOf(first?.id).compareTo(visibleItems.indexOf(second?.id))
        }
    }

    /**
     * Loads only page 0. Failures are ignored, so the previous value remains.
     */
    fun getRidesHistory() {
        makeApiCall {
            launch {
                repository.getRidesHistory(0).collect { result ->
                    if (result is ApiResult.Success) _ridesHistory.value = result.data
                }
            }
        }
    }

    /**
     * Single entry point for UI intents. Most branches set state synchronously; those that emit to
     * shared flows launch a coroutine so callers need not suspend.
     */
    fun onAction(action: HelpCenterEvent) {

        when (action) {

            is HelpCenterEvent.OnBackClicked -> {
                viewModelScope.launch {
                    _refreshEvents.emit(Unit)
                }
            }

            is HelpCenterEvent.OnRideItemClicked -> {
                // A null ride is ignored. Only FINISHED and CANCELED rides lead anywhere.
                action.rideHistoryResponse?.let { rideResponse ->

                    when {
                        // A finished ride is stored as the selected ride, so collectors get it
                        // even if they subscribe later.
                        rideResponse.state == "FINISHED" ->

                            viewModelScope.launch {
                                _selectedRideResponse.emit(rideResponse)
                            }

                        // A canceled ride goes out as a one-shot event.
                        rideResponse.state == "CANCELED" ->

                            viewModelScope.launch {
                                _rideHistoryEvents.emit(rideResponse)
                            }

                        else -> {}
                    }
                }
            }

            // The chat screen asks for its ticket with GetDetailsForZendeskID when it opens.
            is HelpCenterEvent.OnSecondaryButton, HelpCenterEvent.GetDetailsForZendeskID -> {
                // Example: "12345" becomes 12345 and is fetched by Zendesk id. "abc" throws inside
                // runCatching, becomes null and falls back to mongoId. If both are absent, nothing
                // is requested.
                val ticketId = runCatching { zendeskId?.toInt() }.getOrNull()
                if (ticketId != null) {
                    getDetailsForZendeskId(ticketId)
                } else {
                    mongoId?.let { getDetailsForMongoId(it) }
                }
            }

            is HelpCenterEvent.OnSeeAllRidesClicked -> {
                viewModelScope.launch {
                    _reportEvents.emit(Unit)
                }
            }

            is HelpCenterEvent.OnRequestRideClicked -> {
                viewModelScope.launch {
                    _callbackEvents.emit(Unit)
                }
            }

            is HelpCenterEvent.OnRefreshRides -> {
                viewModelScope.launch {
                    _ridesRefreshEvents.emit(Unit)
                }
            }

            is HelpCenterEvent.OnMessageSent -> {
                // Shows the sent message at once, before the request goes out.
                _chatMessages.update { messages ->
                    messages.toMutableList().apply { add(action.messageData) }
                }
                viewModelScope.launch {
                    _lastAttachments.emit(action.messageData.attachments)
                }
                // Sends the text and any stored attachments to the server.
                patchContactUs(action.messageData)
            }

            is HelpCenterEvent.OnTicketRating ->
                postRatingReportedIssue(
                    action.userID,
                    action.issueID,
                    action.rating,
                    action.reasonsList,
                )

            is HelpCenterEvent.OnRideDetails -> getRideHistory(action.rideID)

            is HelpCenterEvent.OnReportAnIssue -> {
                // Looks only under the first top-level item. The first child whose id contains the
                // filter text, ignoring case, is emitted, or null if none matches.
                action.items?.let { allItems ->
                    viewModelScope.launch {
                        val parent = allItems.getOrNull(0)
                        val child =
                            parent?.listItems?.firstOrNull {
                                it?.id?.contains(action.filter, true) == true
                            }
                        _selectedIssue.emit(child)
                    }
                }
            }

            is HelpCenterEvent.SetZendeskId -> {
                zendeskId = action.id
            }

            is HelpCenterEvent.SetMongoId -> {
                // Marks this chat as the one currently open in ChatPrefs before the id is stored.
                ChatPrefs.setCurrentChat(context, action.id)
                mongoId = action.id
            }

            HelpCenterEvent.OnInboxClicked -> {
                viewModelScope.launch {
                    _inboxEvents.emit(Unit)
                }
            }

            is HelpCenterEvent.SetImagesForStaticMessage -> {
                attachmentPaths = action.images
            }

            is HelpCenterEvent.NoAction -> {}

            // Clears unread marks and the current-chat entry but keeps mongoId, so later requests
            // still use it.
            HelpCenterEvent.ResetMongoId -> {
                mongoId?.let { ChatPrefs.clearUnread(context, it) }
                ChatPrefs.clearCurrentChat(context)
            }

            is HelpCenterEvent.SetSupportChatInfo -> {
                supportTicket = action.info
                // Unlike handleSuccessResult, ticket status is not checked here. Example: 2
                // attempts with no limit (so 3) gives false, and 3 attempts gives true.
                _reOpenAttemptsComplete.value =
                    (action.info.reopenAttempts ?: 0) >= (action.info.reopenTicketLimit ?: 3)
                _staticItems.value = getStaticList()
                action.info.mongoId?.let { ChatPrefs.clearUnread(context, it) }
                _sending.value = true
            }

            is HelpCenterEvent.OnTicketStatusChanged -> {
                _ticketStatus.value = action.ticket.status
            }

            HelpCenterEvent.OnReopenAttempt -> {
                // Counted locally only; it reaches the server with the next patchContactUs.
                _reOpenAttempts.value = _reOpenAttempts.value + 1
            }

            is HelpCenterEvent.IsItemUnread -> {
                val supportId = action.id
                // With a null id the callback is never invoked.
                if (supportId != null) {
                    val hasUnread =
                        ChatPrefs.getUnreadCount(context, supportId) > 0
                    action.status.invoke(hasUnread)
                }
            }

            is HelpCenterEvent.OnOpenLink -> {
                viewModelScope.launch {
                    _linkEvents.emit(action.url)
                }
            }

            is HelpCenterEvent.OnReopenClicked -> {
                _screenState.value = SupportSheetAction.ShowChatBar
            }

            is HelpCenterEvent.OnTicketResolved -> {
                // Status becomes "solved" only when the fetched ticket says so. The sheet opens
                // either way.
                if (_ticketDetails.value?.zendeskTicketStatus == "solved") {
                    _ticketStatus.value = "solved"
                }
                _sending.value = true
                _screenState.value = SupportSheetAction.ShowSupportSheet
            }

            is HelpCenterEvent.OnReopenCancelled -> {
                _screenState.value = SupportSheetAction.ShowChatBar
                _reOpenAttemptsComplete.value = false
            }

            is HelpCenterEvent.OnEventTracking -> {
                when (action.event) {
                    "ticket_details_sv" -> TrackingManager.getInstance().trackTicketDetailsScreenView()
                    "help_center_screen_sv" -> TrackingManager.getInstance().trackHelpCenterScreenView()
                    "inbox_detail_screen_sv" -> TrackingManager.getInstance().trackInboxDetailScreenView()
                    "inbox_tap" -> TrackingManager.getInstance().trackInboxTap()
                    else -> {}
                }
            }

            // Clears everything that ties the view model to one chat. The collectors refill
            // _chatMessages on the next emission from either source.
            HelpCenterEvent.ResetChatIds -> {
                zendeskId = null
                mongoId = null
                supportTicket = null
                // Uses update with a fixed value, which has the same effect as assigning it.
                _chatMessages.update { emptyList() }
                _ticketStatus.update { null }
            }

            is HelpCenterEvent.OnShowAutoReply -> {
                // Appends a support message with an empty id and the configured reopen text. Like
                // OnMessageSent, it lasts only until the list is rebuilt.
                _chatMessages.update { messages ->
                    messages.toMutableList().apply {
                        add(
                            MessageData(
                                _id = "",
                                author = translate("zalnevia_support"),
                                dateTime = Pair(translate("just_now_text"), translate("just_now_text")),
                                message = buildAnnotatedString {
                                    append(_helpCenterConfigs.value?.getReopenMessage())
                                },
                                isSentByUser = false
                            )
                        )
                    }
                }
            }

            is HelpCenterEvent.SetRatingGiven -> {
                _ratingGiven.value = action.isGiven
            }

            is HelpCenterEvent.OnRatingSubmitted -> {
                _sending.value = true
                _screenState.value = SupportSheetAction.ShowSupportSheet
            }

            is HelpCenterEvent.OnResetScreenState -> {
                _screenState.value = SupportSheetAction.ShowChatBar
            }

            HelpCenterEvent.ShowSupportSheet -> {
                _screenState.value = SupportSheetAction.ShowSupportSheet
            }

            HelpCenterEvent.ShowChatBar -> {
                _screenState.value = SupportSheetAction.ShowChatBar
            }

            // The solved-ticket sheet's "yes" (OnPrimaryButton) goes on to the rating sheet.
            HelpCenterEvent.ShowTicketRatingSheet, HelpCenterEvent.OnPrimaryButton -> {
                _screenState.value = SupportSheetAction.ShowTicketRatingBottomSheet
            }

            is HelpCenterEvent.SetMessageFromPush -> {
                // A null id becomes an empty string. The state flow does not emit when the same id
                // arrives twice in a row.
                _sendMessageEvents.value = action.supportChatPushMessage.mongoId.orEmpty()
            }

            else -> {}
        }
    }

    fun patchContactUs(messageData: MessageData) {
        // The message is sent as the plain text of its annotated string, without styles.
        val partMap = mutableMapOf<String, RequestBody>().apply {
            putAll(
                mapOf(
                    "_id" to messageData._id.toRequestBody(MultipartBody.FORM),
                    "message" to messageData.message.toString().toRequestBody(MultipartBody.FORM)
                )
            )
            // Once any reopen attempt is counted, every message also carries the count and asks
            // for status "open".
            if (_reOpenAttempts.value > 0) {
                put(
                    "re_open_attempts",
                    _reOpenAttempts.value.toString().toRequestBody(MultipartBody.FORM)
                )
                put("zendesk_ticket_status", "open".toRequestBody(MultipartBody.FORM))
            }
        }
        // With no attachments set, an empty part list is sent.
        val attachmentParts = attachments?.map { file ->
            MultipartBody.Part.createFormData(
                "attachments[]",
                file.name,
                file.asRequestBody("image/*".toMediaType())
            )
        }
        makeApiCall {
            launch {
                // The result is collected and discarded; nothing in this view model reacts to it.
                repository.postComment(partMap, attachmentParts ?: emptyList()).collect()
            }
        }
    }

    fun postRatingReportedIssue(userID: String, issueID: String, rating: Int, reasons: String?) {
        makeApiCall {
            launch {
                repository.postRatingReportedIssue(userID, issueID, rating, reasons).collect()
            }
        }
    }

    /**
     * Fetches a ticket by Zendesk id and routes success or failure to the shared handlers. With
     * showLoader false, both loading markers are skipped.
     */
    fun getDetailsForZendeskId(zendeskID: Int, showLoader: Boolean = true) {
        makeApiCall {
            // Sent before the launch, so the loader shows before the request starts.
            setLoading(showLoader, true)
            launch {
                repository.getSupportIssue(zendeskID).collect { result ->
                    if (result is ApiResult.Success) {
                        handleSuccessResult(result)
                    } else if (result is ApiResult.Failure) {
                        handleErrorResult(result)
                    }
                }
                // Runs after the flow completes, hiding the loader after every result has been
                // handled.
                setLoading(showLoader, false)
            }
        }
    }

    /**
     * Fetches inbox comments by Mongo id and turns them into a ticket, so they go through the same
     * success path as Zendesk tickets.
     */
    fun getDetailsForMongoId(mongoId: String) {
        makeApiCall {
            errorEvents.emit(ShowLoading)
            launch {
                repository.getSupportInboxComments(mongoId).collect { result ->
                    if (result is ApiResult.Success) {
                        // Repackaged with the original response code. Null data stays null.
                        handleSuccessResult(ApiResult.Success(result.data?.toCommentedTicket(mongoId), result.responseCode))
                    } else if (result is ApiResult.Failure) {
                        handleErrorResult(result)
                    }
                }
                setLoading(true, false)
            }
        }
    }

    /**
     * A null key is translated as an empty key.
     */
    fun getLocalizedText(key: String?): String =
        translate(key ?: "")

    /**
     * Builds the two opening messages of a chat: the customer's issue summary with attachments,
     * then a support greeting. supportTicket fields are read before fetched ticket fields, with an
     * empty string last.
     */
    fun getStaticList(): List<MessageData> {

        val customerMessage = mongoId.orEmpty()

        val userName = translate("you")

        // The creation time drives both messages' time labels. formatMessageTime gets translate to
        // localize its text.
        val data =
            supportTicket?.createdAt ?: _ticketDetails.value?.createdAt ?: ""

        val issueComponent = Pair(formatMessageTime(data) { translate(it) }, data)

        val description = buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(translate("selected_issue") + ": ")
            }
            append(supportTicket?.screenName ?: _ticketDetails.value?.getLocalizedScreenName() ?: "")
            append("\n")
            append("\n")
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(getLocalizedText("description") + ": ")
            }
            append(supportTicket?.reason ?: _ticketDetails.value?.reason ?: "")
        }

        // Images from supportTicket win over attachmentPaths, even when supportTicket's list is
        // empty.
        val attachmentUris: List<Uri> =
            supportTicket?.images?.map { Uri.parse(it) }
                ?: attachmentPaths?.map { Uri.parse(it) }
                ?: emptyList()

        val customerMessageData = MessageData(
            _id = customerMessage,
            author = userName,
            dateTime = issueComponent,
            message = description,
            attachments = attachmentUris,
            isSentByUser = true
        )

        // Takes the ticket id only from fetched details; without them the id is empty.
        val adminId = _ticketDetails.value?.ticketId.orEmpty()
        val adminName = translate("zalnevia_support")
        val adminTime =
            supportTicket?.createdAt ?: _ticketDetails.value?.createdAt ?: ""
        val adminTimestamp = Pair(formatMessageTime(adminTime) { translate(it) }, adminTime)

        val greeting = getLocalizedText("hi")
        // The name is empty when no customer is loaded, which leaves the greeting as "hi ,".
        val customerName = CustomerRepository.getInstance()?.customer?.name.orEmpty()

        // Solved tickets show their status text; auto-response tickets show the auto response;
        // everything else shows the configured default message.
        val reply: String =
            if (_ticketStatus.value == "solved") {
                // Example: status "open", supportTicket without auto response and details with
                // autoResponseEnabled true fails the second test, so the auto response message is
                // shown.
                getLocalizedText(supportTicket?.autoGeneratedMsgKey)
            } else if (supportTicket?.isAutoResponseEnabled != true &&
                _ticketDetails.value?.autoResponseEnabled != true
            ) {
                _helpCenterConfigs.value?.getMessage() ?: ""
            } else {
                supportTicket?.autoResponseMessage ?: _ticketDetails.value?.localeAwareAutoResponseMessage() ?: ""
            }

        val welcomeMessage = buildAnnotatedString {
            append("$greeting $customerName,\n$reply")
        }

        val adminMessageData = MessageData(
            _id = adminId,
            author = adminName,
            dateTime = adminTimestamp,
            message = welcomeMessage,
            isSentByUser = false
        )

        // Customer message first, support reply second; the chat list relies on this order.
        return listOf(customerMessageData, adminMessageData)
    }

    /**
     * Stores only the first ride from the response. A failure leaves the previous details in
     * place.
     */
    fun getRideHistory(rideID: String) {
        makeApiCall {
            launch {
                repository.getRideHistory(rideID).collect { result ->
                    if (result is ApiResult.Success) _rideDetails.value = result.data?.ridesHistory?.firstOrNull()
                }
            }
        }
    }

    /**
     * Loads the first inbox page into a single state, separate from the paged flow.
     */
    fun getSupportInbox() {
        makeApiCall {
            launch {
                repository.getSupportInbox(0).collect { result ->
                    if (result is ApiResult.Success) _messageItem.value = result.data
                }
                // Cleared once collection completes, whether or not the load succeeded.
                _ticketLoading.value = false
            }
        }
    }

    /**
     * Read from remote config on every call.
     */
    fun getDissatisfactionReasons(): String =
        RemoteConfigProvider.getRemoteString("dissatisfaction_reasons")

    fun getMongoId(): String? =
        mongoId
}
