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

    val otherHelpTopicsLabel by viewmodel.otherHelpTopicsFlow.collectAsState()

    val screenDetailsState = details

    val title = screenDetailsState?.titleRaw ?: ""

    val description = screenDetailsState?.descriptionRaw ?: ""

    // The call support option is only offered when the screen provides a call support value
    val callSupportLabel =
        if (!details?.callSupportRaw.isNullOrBlank()) viewmodel.helpCategoryLabel else null

    val sendMessageLabel =
        if (details?.isSendMessageNeeded == true) {
            // details is non-null here because the check above compared isSendMessageNeeded to
            // true. The screen's label wins, and the viewmodel label is the fallback.
            details.sendMessageLabel
                ?: viewmodel.sendMessageLabel
        } else null

    // This is null when the flag is null or false, or when the raw number is null or blank. Only
    // its nullness is used, to set optionCallEmergency.
    val emergencyNumber = details?.isCallEmergencyNeeded
        ?.let { needed ->
            if (needed) {
                details.emergencyNumberRaw?.ifBlank { null }
            } else null
        }

    // Screen's emergency value paired with the current area's emergency number, "911" when the area has none
    val emergencyBtnLabel =
        Pair(
            details?.emergencyNumberRaw,
            AreaManager.instance.getCurrentArea()?.emergencyNumber?.ifBlank { null } ?: "911"
        )

    val isConnected by viewmodel.connectivityObserver.observeAsState(true)
    // This value is fed from isErrorFlow, not isSubmittingFlow.
    val isSubmitting by viewmodel.isErrorFlow.collectAsState()

    // The state is rebuilt only when one of these three keys changes. A new details object or new
    // labels alone keep the previously built state.
    return remember(
        otherHelpTopicsLabel,
        isConnected,
        isSubmitting
    ) {
        DescriptiveScreenState(
            header = otherHelpTopicsLabel ?: "",
            title = title,
            description = description,
            optionCallSupport = callSupportLabel,
            optionCallEmergency = emergencyNumber != null,
            emergencyButtonAndNumber = emergencyBtnLabel,
            optionSendMessage = sendMessageLabel ?: "",
            isConnected = isConnected,
            isSubmitting = isSubmitting
        )
    }
}

@Composable
fun rememberReportAnIssueState(viewmodel: ReportAnIssueViewmodel): ReportAnIssueState {
    val otherHelpTopicsLabel by viewmodel.otherHelpTopicsFlow.collectAsState()

    val labelOther = viewmodel.otherLabelText
    val labelSubtitle by viewmodel.screenDetailsFlow.collectAsState()
    val topicsMap by viewmodel.topicsFlow.collectAsState()
    val actionLabel by viewmodel.categoryStateFlow.collectAsState()
    val isConnected by viewmodel.connectivityObserver.observeAsState(true)
    val supportLabel = viewmodel.talkToSupportLabelText
    val items by viewmodel.isSuccessFlow.collectAsState()

    // labelSubtitle, topicsMap and isHasContactDetails are read but are not keys. A change in only
    // those keeps the old state until a key changes.
    return remember(otherHelpTopicsLabel, actionLabel, isConnected, items)
    {
        // With contact details the support label replaces the header label. Without them, a null
        // header label becomes an empty string.
        val labelSearch = if (viewmodel.isHasContactDetails) supportLabel
        else otherHelpTopicsLabel ?: ""
        ReportAnIssueState(
            labelSearch = labelSearch,
            labelSubtitle = labelSubtitle ?: "",
            labelOther = labelOther,
            topicsMap = topicsMap ?: emptyMap(),
            actionLabel = actionLabel,
            isConnected = isConnected,
            items = items
        )
    }
}

@Composable
fun rememberSubmitIssueState(
    viewmodel: ReportAnIssueViewmodel,
    details: ScreenDetails?
): SubmitIssueState {

    val otherHelpTopicsLabel by viewmodel.otherHelpTopicsFlow.collectAsState()

    val labelHeader = details?.titleRaw ?: ""
    // A blank help topic is treated like a missing one and falls back to the viewmodel's hint
    // label.
    val labelCategory = details?.helpTopicRaw?.ifBlank { null } ?: viewmodel.messageHintLabel
    val action by viewmodel.messageTextFlow.collectAsState()
    val descriptionHint = details?.textFieldPlaceholderRaw ?: ""
    val screenshot by viewmodel.imagePreviewFlow.collectAsState()
    val descriptionTitle = details?.descriptionTitleRaw ?: ""
    val screenMap by viewmodel.topicsState.collectAsState()
    val error by viewmodel.errorFlow.collectAsState()
    val hint = viewmodel.messageHintText
    val isLoading by viewmodel.isLoadingFlow.collectAsState()
    val maxMessageLength = viewmodel.maxMessageLength
    val isAttachmentsNeeded = details?.isAttachmentsNeeded ?: false
    // This defaults to 3 when details is null or gives no count.
    val maxImages = details?.maxAttachmentsCount ?: 3
    val isSubmitting by viewmodel.isSubmittingFlow.collectAsState()
    val label = viewmodel.selectedItemText
    val showError by viewmodel.isErrorStateFlow.collectAsState()
    val pickerLabels = viewmodel.pickerOptionLabels
    val showTerms = details?.isAgreeWithCancellationTermsNeeded ?: false
    val isConnected by viewmodel.connectivityObserver.observeAsState(true)

    // Reset the submit form state when this state leaves the composition
    DisposableEffect(Unit) {
        onDispose {
            viewmodel.onAction(ReportAnIssueAction.ResetSubmitIssueState)
        }
    }
    // otherHelpTopicsLabel and the details-derived labels are not keys. A change in only those
    // keeps the old state.
    return remember(
        action,
        descriptionHint,
        screenMap,
        error,
        isLoading,
        isSubmitting,
        showError,
        maxImages,
        screenshot,
        isConnected
    ) {
        SubmitIssueState(
            labelTitle = otherHelpTopicsLabel ?: "",
            labelHeader = labelHeader,
            labelCategory = labelCategory,
            action = action,
            descriptionTitle = descriptionTitle,
            descriptionHint = descriptionHint,
            error = error,
            screenMap = screenMap,
            hint = hint,
            isLoading = isLoading,
            maxMessageLength = maxMessageLength,
            maxImages = maxImages,
            isSubmitting = isSubmitting,
            label = label,
            showError = showError,
            isAttachmentsNeeded = isAttachmentsNeeded,
            pickerLabels = pickerLabels,
            showImagePreview = screenshot ?: true,
            showTerms = showTerms,
            isConnected = isConnected
        )
    }
}
