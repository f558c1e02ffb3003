package me.com.bravono.v3.reportanissue.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.network.response.helpcenter.ScreenDetails
import me.com.bravono.v3.reportanissue.presentation.ui.viewmodel.ReportAnIssueViewmodel

@Composable
fun rememberDescriptiveScreenState(
    details: ScreenDetails?,
    viewmodel: ReportAnIssueViewmodel
): DescriptiveScreenState {

    // True when the opened topic went straight to its screen, so this screen is the first one.
    val isStartDest by viewmodel.noDataFlow.collectAsState()

    val screenDetailsState = details

    val title = screenDetailsState?.titleRaw ?: ""

    val category = screenDetailsState?.helpTopicRaw ?: ""

    val description = screenDetailsState?.descriptionRaw ?: ""

    // The call support option is only offered when the screen provides a call support value
    val callSupportLabel =
        if (details?.showCallSupport() == true) viewmodel.callSupportText else null

    val sendMessageLabel =
        if (details?.isSendMessageNeeded == true) {
            // details is non-null here because the check above compared isSendMessageNeeded to
            // true. The screen's label wins, and the viewmodel label is the fallback.
            details.sendMessageLabel
                ?: viewmodel.sendMessageText
        } else null

    // This is null when the flag is null or false, or when the raw number is null or blank. Only
    // its nullness is used, to set showCallEmergency.
    val emergencyNumber = details?.isCallEmergencyNeeded
        ?.let { needed ->
            if (needed) {
                details.emergencyNumberRaw?.ifBlank { null }
            } else null
        }

    // Screen's emergency value paired with the current area's emergency number, "911" when the area has none
    val emergencyBtnLabel =
        Pair(
            details?.emergencyNumberRaw ?: "",
            AreaManager.getInstance().currentArea?.emergencyNumber?.ifBlank { null } ?: "911"
        )

    val isConnected by viewmodel.networkConnectionObserver.observeAsState(true)

    // The state is rebuilt only when one of these keys changes.
    return remember(
        details,
        isConnected,
        isStartDest
    ) {
        DescriptiveScreenState(
            screenTitle = title,
            categoryTitle = category,
            descriptionText = description,
            callSupportText = callSupportLabel,
            showCallEmergency = emergencyNumber != null,
            emergencyButtonAndNumber = emergencyBtnLabel,
            sendMessageText = sendMessageLabel ?: "",
            isNetworkConnected = isConnected,
            isDescriptiveScreenStartDest = isStartDest
        )
    }
}

@Composable
fun rememberReportAnIssueState(viewmodel: ReportAnIssueViewmodel): ReportAnIssueState {
    val topic by viewmodel.selectedTopicFlow.collectAsState()
    val labelSubtitle = viewmodel.getHelpWithText
    val labelOther = viewmodel.otherTopicText
    val topics by viewmodel.categorySelectedItemFlow.collectAsState()
    val selectedCategory by viewmodel.categoryStateFlow.collectAsState()
    val isConnected by viewmodel.networkConnectionObserver.observeAsState(true)
    val openScreenItem by viewmodel.selectedItemFlow.collectAsState()

    return remember(topic, topics, selectedCategory, isConnected, openScreenItem)
    {
        // Each category (with its image) keys its own sub items.
        val categoryItems = topics.orEmpty()
            .mapNotNull { item ->
                ReportItem.createMainItem(item?.getTitle(), item)
                    ?.let { it to ReportItem.createItems(item?.listItems) }
            }
            .toMap()
        // With contact details the support label replaces the topic's title.
        val labelTitle = if (viewmodel.hasContactDetails) viewmodel.talkToSupportText
        else topic?.getTitle() ?: ""
        ReportAnIssueState(
            title = labelTitle,
            subCategoryTitle = labelSubtitle,
            categoryTitle = labelOther,
            categoryItems = categoryItems,
            selectedItem = selectedCategory?.getTitle(),
            isNetworkConnected = isConnected,
            openScreenItem = openScreenItem
        )
    }
}

@Composable
fun rememberSubmitIssueState(
    viewmodel: ReportAnIssueViewmodel,
    details: ScreenDetails?
): SubmitIssueState {

    val labelHeader = details?.titleRaw ?: ""
    val labelCategory = details?.helpTopicRaw ?: ""
    // A blank placeholder is treated like a missing one and falls back to the viewmodel's hint.
    val hint = details?.textFieldPlaceholderRaw?.ifBlank { null } ?: viewmodel.messageHint
    val message by viewmodel.messageTextFlow.collectAsState()
    val images by viewmodel.imageListFlow.collectAsState()
    val attachmentText = details?.imageText ?: ""
    val submitText = details?.submitText ?: viewmodel.sendMessageText
    val maxMessageLength = viewmodel.maxMessageLength
    val isAttachmentsNeeded = details?.isAttachmentsNeeded ?: false
    // This defaults to 3 when details is null or gives no count.
    val maxImages = details?.maxAttachmentsCount ?: 3
    val showSheet by viewmodel.submitIssueFlow.collectAsState()
    val showCamera by viewmodel.submitIssueSuccess.collectAsState()
    val showMessageBox = details?.messageEnabled ?: true
    val isConnected by viewmodel.networkConnectionObserver.observeAsState(true)

    // Reset the submit form state when this state leaves the composition
    DisposableEffect(Unit) {
        onDispose {
            viewmodel.onAction(ReportIssueAction.ResetSubmitIssueState)
        }
    }
    return remember(
        details,
        message,
        images,
        showSheet,
        showCamera,
        isConnected
    ) {
        val canAddImage = images.size < maxImages
        SubmitIssueState(
            screenTitle = labelHeader,
            categoryTitle = labelCategory,
            hintText = hint,
            messageText = message,
            addAttachmentText = attachmentText,
            submitButtonText = submitText,
            addImageEnabled = canAddImage,
            imageBitmap = images.filterNotNull(),
            uploadLimitReached = viewmodel.imageLimitText,
            buttonEnabled = isConnected,
            characterLimit = maxMessageLength,
            maxAttachmentCount = maxImages,
            selectMediaBottomSheet = showSheet,
            selectMediaTitle = viewmodel.media,
            showCamera = showCamera,
            attachmentAllowed = isAttachmentsNeeded,
            cameraTexts = viewmodel.initiateActions,
            showAddAttachment = canAddImage,
            showMessageBox = showMessageBox,
            isNetworkConnected = isConnected
        )
    }
}
