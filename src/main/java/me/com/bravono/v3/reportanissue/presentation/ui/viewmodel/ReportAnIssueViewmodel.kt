/*
 * Holds the state and one-shot events for a report-an-issue screen, where the user picks a topic,
 * types a message, attaches images and submits. The UI sends user intents through onAction, which
 * writes private MutableStateFlows or emits on MutableSharedFlows that the screen collects through
 * read-only views. The selected topic supplies screenDetails, and its noteRequired and
 * photoRequired flags gate submission. buildContactUs turns the message, attached files, screen
 * fields and any contact details from setIssueDetails into a ContactUsForm, which submitIssue
 * sends, emitting the returned ticket and then a submit event.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.phone.ApiResult
import app.reportissue.model.ContactUsForm
import chat.ChatTicketDto
import app.geo.paging.TenantHistoryItem
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.infrastructure.network.response.helpcenter.ScreenDetails
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.v3.extensions.stateInWhileSubscribed
import me.com.bravono.v3.reportanissue.presentation.components.ReportIssueAction
import me.com.raltatia.repos.TranslationManager
import app.reportissue.request.ContactUsRequestMapper
import app.reportissue.request.ReportSupplier

class ReportAnIssueViewmodel(
    getDataManager: ReportSupplier,
    val translationManager: TranslationManager,
    private val submitIssueUseCase: ContactUsRequestMapper, val networkConnectionObserver: ConnectivityLiveData
) : BaseViewModel(getDataManager.invoke()) {

    /**
     * Written both by the selected-topic collector in init and directly by SetScreenDetails, so
     * whichever ran last wins; buildContactUs and the submit checks read it at call time.
     */
    var screenDetails: ScreenDetails? = null
    /**
     * When false, buildContactUs sends all four contact fields as null even if setIssueDetails
     * stored values.
     */
    var hasContactDetails: Boolean = false
    private var issueId: String? = null
    private var issueTitle: String? = null
    private var issueCategoryId: String? = null
    private var issueDescription: String? = null
    /**
     * Set only by SetRideId and sent as screenId in the form; stays null until that action
     * arrives.
     */
    var selectedScreenId: String? = null

    /**
     * Read once when the view model is built, so a later remote config change doesn't affect this
     * instance; falls back to 500 when the config or its limit is null.
     */
    val maxMessageLength: Int = RemoteConfigProvider.helpCenterConfig?.charactersLimit ?: 500

    private val selectedTopicState = MutableStateFlow<Items?>(null)
    val selectedTopicFlow = selectedTopicState.asStateFlow()

    private val categoryState = MutableStateFlow<Items?>(null)
    val categoryStateFlow = categoryState.asStateFlow()

    /**
     * Emits the selected topic's list items, or null when no topic is set; topicsFlow below does
     * the same for the item stored by OnCategoryClicked.
     */
    val categorySelectedItemFlow = selectedTopicState
        .map { it?.listItems }
        .stateInWhileSubscribed(viewModelScope)

    val topicsFlow = categoryStateFlow
        .map { it?.listItems }
        .stateInWhileSubscribed(viewModelScope)

    /**
     * Bitmaps shown by the UI, kept in the same order as attachedImages; every add, remove and
     * reset touches both lists so they stay in step.
     */
    private val _imageListState = MutableStateFlow<List<Bitmap?>>(emptyList())
    val imageListFlow = _imageListState.asStateFlow()

    /**
     * A plain list rather than a flow, so it never notifies the UI by itself; it pairs each bitmap
     * with its file, and only the files are uploaded.
     */
    private val attachedImages: MutableList<Pair<Bitmap?, File?>> = mutableListOf()

    val _imageState =
        _imageListState.map { it.toList() }.stateInWhileSubscribed(viewModelScope)

    private val messageTextState = MutableStateFlow("")
    val messageTextFlow = messageTextState.asStateFlow()

    /**
     * These shared flows have no replay or buffer, so an emit while no collector is active is
     * dropped rather than delivered later.
     */
    private val uploadImageEvent = MutableSharedFlow<Unit>()
    val uploadImageEventFlow = uploadImageEvent.asSharedFlow()


    private val callSupportEvent = MutableSharedFlow<ScreenDetails?>()
    val callSupportSharedFlow = callSupportEvent.asSharedFlow()

    private val talkToSupportEvent = MutableSharedFlow<String>()
    val talkToSupportEventFlow = talkToSupportEvent.asSharedFlow()

    private val submitEvent = MutableSharedFlow<Unit>()
    val submitEventFlow = submitEvent.asSharedFlow()

    private val onOpenScreen = MutableSharedFlow<Items>()
    val onOpenScreenFlow = onOpenScreen.asSharedFlow()

    private val errorEvent = MutableSharedFlow<String?>()
    val errorEventFlow = errorEvent.asSharedFlow()

    private val backEvent = MutableSharedFlow<Unit>()
    val backEventFlow = backEvent.asSharedFlow()

    /** The ticket created by a successful submit; the screen opens its support chat. */
    private val ticketEvent = MutableSharedFlow<ChatTicketDto?>()
    val ticketEventFlow = ticketEvent.asSharedFlow()

    private val closeEvent = MutableSharedFlow<Unit>()
    val closeEventFlow = closeEvent.asSharedFlow()

    private val domainValue: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val domainValueFlow = domainValue.asStateFlow()

    /**
     * Despite its name, this flag holds media bottom-sheet visibility: SetSelectMediaBottomSheet
     * writes it, and OnAddAttachmentClicked sets it to true.
     */
    private val submitIssue: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val submitIssueFlow = submitIssue.asStateFlow()


    /**
     * Holds the camera visibility set by OnSetCameraVisibility; the submit path never writes it.
     */
    private val submitIssueSuccessFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val submitIssueSuccess = submitIssueSuccessFlow.asStateFlow()

    private val selectedItemState = MutableStateFlow<Items?>(null)
    val selectedItemFlow = selectedItemState.asStateFlow()

    private val noDataState = MutableStateFlow(false)
    val noDataFlow = noDataState.asStateFlow()

    val initiateActions: Triple<String, String, String> = Triple(
        translate("choose_from_gallery"),
        translate("go_to_camera"),
        translate("take_picture")
    )

    private val cameraAction = MutableSharedFlow<Unit>()
    val cameraActionFlow = cameraAction.asSharedFlow()

    val imageCountFlow = _imageListState
        .map { it.size }
        .stateInWhileSubscribed(viewModelScope)

    /**
     * shareIn keeps no replay here, so a collector that joins late sees nothing until the image
     * list next changes; the upstream stays active for 5000 ms after the last collector leaves.
     */
    val hasImagesFlow = _imageListState
        .map { it.isNotEmpty() }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000))

    init {
        viewModelScope.launch {
            // Each new topic, including null, replaces screenDetails; StateFlow skips equal
            // values, so setting the same topic again doesn't undo an earlier SetScreenDetails.
            selectedTopicState.collectLatest {
                screenDetails = it?.screenDetails
            }
        }
    }

    val screenItemFlow = selectedTopicState
        .map { it?.screenDetails }
        .stateInWhileSubscribed(viewModelScope)

    fun setIssueDetails(hasDetails: Boolean = false, details: TenantHistoryItem? = null) {
        hasContactDetails = hasDetails
        // toString on a null receiver yields a string, and the Elvis fields fall back to empty, so
        // after any call all four fields are non-null and only hasContactDetails decides whether
        // they are sent.
        issueId = details?.tenantId.toString()
        issueTitle = details?.partnerBookingId ?: ""
        issueCategoryId = details?.id.toString()
        issueDescription = details?.veldaNexId ?: ""
    }

    // Only "open_screen" items that have a screen and no sub items are opened directly
    fun selectItem(items: Items? = null): Unit? {
        // Returns Unit as a match signal and null otherwise; for example, an open_screen item with
        // two sub items returns null and changes no state.
        if (items != null && items.actionName == "open_screen" && items.screenDetails != null &&
            items.listItems.isNullOrEmpty()
        ) {
            noDataState.value = true
            selectedItemState.value = items
            return Unit
        }
        return null
    }

    fun buildContactUs(): ContactUsForm {
        // Pairs with a null file are skipped, so such a bitmap is shown but never uploaded.
        val listOfImages = attachedImages
            .mapNotNull { it.second }
            .toList()

        val message = messageTextState.value

        // A blank message is sent as a single space and a missing subServiceId as "0"; the four
        // contact fields are sent only when hasContactDetails is true.
        return ContactUsForm(
            fileExtension = ".jpg",
            images = listOfImages,
            message = if (message.isBlank()) " " else message,
            note = screenDetails?.note,
            screenId = selectedScreenId,
            screenTypeId = screenDetails?.screenTypeId,
            subServiceId = screenDetails?.subServiceId?.toString() ?: "0",
            rideId = "0",
            screenName = screenDetails?.title,
            partnerBookingId = if (issueTitle != null && hasContactDetails) issueTitle else null,
            bookingId = if (issueCategoryId != null && hasContactDetails) issueCategoryId else null,
            partnerPayId = if (issueDescription != null && hasContactDetails) issueDescription else null,
            tenantId = if (issueId != null && hasContactDetails) issueId else null
        )
    }

    fun showError(message: String?) {
        viewModelScope.launch {
            errorEvent.emit(message)
        }
    }

    /**
     * submitEvent is emitted only after submitIssueUseCase returns a successful result. If it
     * throws or returns an error, no submit event reaches the UI.
     */
    fun submitIssue(contactUs: ContactUsForm) {
        makeApiCall {
            launch {
                // Set inside the collector so that, when several successes each emit a ticket,
                // submitEvent still fires only once.
                var submitted = false
                submitIssueUseCase(contactUs).collect { result ->
                    if (result is ApiResult.Success) {
                        submitted = true
                        ticketEvent.emit(result.data)
                    }
                }
                // Runs only after collect returns, so every ticketEvent precedes the single
                // submitEvent.
                if (submitted) submitEvent.emit(Unit)
            }
        }
    }

    /**
     * Translations are fetched once, when the view model is built.
     */
    val getHelpWithText = translationManager.getTranslation("get_help_with")
    val otherTopicText = translationManager.getTranslation("other_help_topics")
    val sendMessageText = translationManager.getTranslation("send_message")
    val messageHint = translationManager.getTranslation("message_hint")
    val talkToSupportText = translationManager.getTranslation("talk_to_zalnevia")
    val media = translationManager.getTranslation("select_media_bottom_sheet_title")
    val callSupportText = translationManager.getTranslation("call_support_issue")
    val imageLimitText = translationManager.getTranslation("image_upload_image_reached")
    /**
     * moreKey and uploadImageKey hold translated error texts, which the submit checks pass to
     * showError.
     */
    private val moreKey = translationManager.getTranslation("enter_concern_to_continue")
    private val uploadImageKey = translationManager.getTranslation("upload_image_to_continue")

    fun onAction(action: ReportIssueAction) {
        when (action) {
            is ReportIssueAction.SetReportItems -> {
                selectedTopicState.value = action.items
            }

            is ReportIssueAction.OnCategoryClicked -> {
                // Stores the clicked item's nested items for topicsFlow, then reuses onAction to
                // log the categories screen view.
                categoryState.value = action.item.items
                onAction(ReportIssueAction.OnEventTracking("help_center_categories_sv"))
            }

            ReportIssueAction.OnBackClicked -> {
                viewModelScope.launch {
                    backEvent.emit(Unit)
                }
            }

            ReportIssueAction.OnHomeClicked -> {
                viewModelScope.launch {
                    closeEvent.emit(Unit)
                }
            }

            is ReportIssueAction.OnCallSupportClicked -> {
                viewModelScope.launch {
                    // Sends whatever screenDetails holds at click time, which is null when no
                    // topic or details have been set.
                    callSupportEvent.emit(screenDetails)
                }
            }

            is ReportIssueAction.OnCallEmergencyClicked -> {
                viewModelScope.launch {
                    talkToSupportEvent.emit(action.number)
                }
            }

            is ReportIssueAction.SetScreenDetails -> {
                screenDetails = action.details
            }

            is ReportIssueAction.OnUpdateMessage -> {
                // Text over the limit is dropped whole, not cut: with a limit of 500, a
                // 501-character update leaves the previous message in place.
                if (action.text.length <= maxMessageLength) {
                    messageTextState.update { action.text }
                }
            }

            ReportIssueAction.ResetSubmitIssueState -> {
                // Clears the message and both image stores together so bitmaps and files can't
                // drift apart.
                messageTextState.update { "" }
                _imageListState.update { emptyList() }
                attachedImages.clear()
            }

            ReportIssueAction.OnSubmitIssueClicked -> {
                // The checks stop at the first failure: with both flags true, a whitespace-only
                // message and no images, only the note error is shown.
                val showNote = screenDetails?.noteRequired == true
                val showPhoto = screenDetails?.photoRequired == true

                if (showNote && messageTextState.value.isBlank()) {
                    showError(moreKey)
                } else if (showPhoto && attachedImages.isEmpty()) {
                    showError(uploadImageKey)
                } else {
                    submitIssue(buildContactUs())
                }
            }

            is ReportIssueAction.SetBitmapAndFile -> {
                attachedImages.add(Pair(first = action.image.first, second = action.image.second))
                _imageListState.update { it + action.image.first }

            }

            is ReportIssueAction.OnRemoveImageClicked -> {
                val targetBitmap = action.bitmap

                // Matches the first pair whose bitmap equals the target; if there is none,
                // attachedImages is left unchanged.
                val index = attachedImages.indexOfFirst { it.first == targetBitmap }

                if (index >= 0) attachedImages.removeAt(index)

                _imageListState.update { currentList ->
                    currentList.toMutableList().apply {
                        // remove drops only the first equal bitmap, matching the single removeAt
                        // above.
                        remove(targetBitmap)
                    }
                }
            }

            ReportIssueAction.OnAddNewImage -> {
                viewModelScope.launch {
                    // Uses the same event as SelectFromGallery, so collectors receive identical
                    // signals from both actions.
                    uploadImageEvent.emit(Unit)
                }
            }

            is ReportIssueAction.SetRideId -> {
                selectedScreenId = action.rideId
            }

            is ReportIssueAction.OnStartActivityForItems -> {
                viewModelScope.launch {
                    onOpenScreen.emit(action.items)
                }
            }

            ReportIssueAction.SelectFromCamera -> {
                viewModelScope.launch {
                    cameraAction.emit(Unit)
                }
            }

            ReportIssueAction.SelectFromGallery -> {
                viewModelScope.launch {
                    uploadImageEvent.emit(Unit)
                }
            }

            is ReportIssueAction.SetSelectMediaBottomSheet -> {
                // Targets the bottom-sheet flag property named submitIssue, not the submitIssue
                // function.
                submitIssue.value = action.status
            }

            ReportIssueAction.OnAddAttachmentClicked -> {
                submitIssue.value = true
            }

            is ReportIssueAction.OnSetCameraVisibility -> {
                submitIssueSuccessFlow.update { action.status }
            }

            is ReportIssueAction.OnEventTracking -> {
                // Only these two names are logged, each as its own screen name; any other event
                // string is silently ignored.
                when (action.event) {
                    "report_an_issue_screen_sv" -> EventTracker.trackEvent(setOf(action.event), TrackingEvent(screenName = action.event))
                    "help_center_categories_sv" -> EventTracker.trackEvent(setOf(action.event), TrackingEvent(screenName = action.event))
                }
            }

            is ReportIssueAction.OnSetOpenScreenItem -> selectItem(action.items)
            is ReportIssueAction.OnClearOpenScreenItem -> {
                // Clears only the item chosen by selectItem; noDataState keeps its value.
                selectedItemState.value = null
            }
        }
    }

}
