package me.com.bravono.v3.helpcenter.presentation.ui.components

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import buttons.rememberIconButtonStyle
import me.com.bravono.presentation.shared.activity.StatusBarSpacer
import me.com.bravono.v2.common.utils.DateHelper
import me.com.bravono.v3.extensions.withStatusBar
import me.com.bravono.v3.helpcenter.HelpCenterTopBar
import me.com.bravono.v3.helpcenter.data.models.BottomBarState
import me.com.bravono.v3.helpcenter.data.models.HelpCenterEvent
import me.com.bravono.v3.helpcenter.data.models.MessageData
import me.com.bravono.v3.helpcenter.data.models.mapStatus
import me.com.bravono.v3.landmark.presentation.ui.navigation.popBackOrFinish
import me.com.synetra.components.ZalneviaText as StyledText
import me.com.synetra.components.ToolTip
import me.com.synetra.components.ToolTipPosition
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.synetra.theme.common.AppDrawables
import me.com.synetra.theme.common.AppIcons
import me.com.synetra.theme.common.Dimens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColors
import me.com.synetra.theme.common.Spacing
import me.com.synetra.theme.common.appTypography
import ui.AppTheme

/**
 * Attempts are recorded before the secondary button event. The reopen message is queued only while
 * reopenCount is below the limit. For example, count 1 with limit 3 queues it, and count 3 with
 * limit 3 does not. A missing ticket makes the limit 0, so nothing is queued.
 */
private fun handleChatUpdate(onAction: (HelpCenterEvent) -> Unit, state: SupportInboxState) {
    onAction(HelpCenterEvent.SetReOpenAttempts)
    onAction(
        HelpCenterEvent.OnSecondaryButton(
            state.reopenCount,
            state.ticket?.reopenLimit ?: 0
        )
    )
    if (state.reopenCount < (state.ticket?.reopenLimit ?: 0)) {
        onAction(HelpCenterEvent.SetReopenTicketMsg)
    }
}

/**
 * toInt truncates the rating, so 4.7 is sent as 4. A missing ticket sends empty ids.
 */
private fun submitTicketRating(
    onAction: (HelpCenterEvent) -> Unit,
    state: SupportInboxState,
    ratingCount: Float,
    feedback: String,
) {
    onAction(
        HelpCenterEvent.OnTicketRating(
            state.ticket?.mongoId ?: "",
            state.ticket?.conversationId ?: "",
            ratingCount.toInt(),
            feedback
        )
    )
}

/**
 * ShowChatBar is dispatched before the pop, because popBackOrFinish may finish the activity.
 */
private fun onNavigateBack(
    onAction: (HelpCenterEvent) -> Unit,
    navController: NavController,
    activity: Activity?,
) {
    onAction(HelpCenterEvent.ShowChatBar)
    navController.popBackOrFinish(activity)
}

/**
 * Adding the observer to a lifecycle that is already resumed replays ON_CREATE and ON_RESUME, so
 * SetCurrentMongoId can be sent twice on attach. ON_PAUSE clears the id, and onDispose removes the
 * observer so a replaced or disposed owner stops sending events.
 */
private fun DisposableEffectScope.observeLifecycle(
    lifecycle: LifecycleOwner,
    onAction: (HelpCenterEvent) -> Unit,
): DisposableEffectResult {
    val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME, Lifecycle.Event.ON_CREATE -> {
                onAction(HelpCenterEvent.SetCurrentMongoId)
            }

            Lifecycle.Event.ON_PAUSE -> {
                onAction(HelpCenterEvent.ResetMongoId)
            }

            else -> {}
        }
    }
    lifecycle.lifecycle.addObserver(observer)
    return onDispose {
        lifecycle.lifecycle.removeObserver(observer)
    }
}

/**
 * The identity lookup shows text keys as-is in the preview.
 */
@Composable
private fun SupportChatScreenPreview() {
    AppTheme {
        SupportChatScreen(
            navController = rememberNavController(),
            state = SupportInboxState(),
            helpCenterText = { it }
        )
    }
}

@Composable
fun SupportChatScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    state: SupportInboxState,
    onAction: (HelpCenterEvent) -> Unit = {},
    helpCenterText: (String) -> String,
    zendeskId: String? = null,
    showBack: Boolean = false
) {
    // Runs once when the screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        onAction(HelpCenterEvent.GetDetailsForZendeskID)
    }

    val activity = LocalActivity.current
    val lifecycle = LocalLifecycleOwner.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    onAction(HelpCenterEvent.OnEventTracking("ticket_details_sv"))

    // -----------------  OBSERVE LIFECYCLE -----------------

    DisposableEffect(lifecycle) {
        observeLifecycle(
            lifecycle,
            onAction
        )
    }

    // -----------------  LIST STATE -----------------
    val listState = rememberLazyListState()
    val chatList = state.messages

    // Keyed on the messages list, so this reruns whenever a new list value arrives.
    LaunchedEffect(chatList) {
        if (state.messages.isNotEmpty()) {
            // The guard keeps the index from reaching -1 on an empty list, and size - 1 is the
            // newest message.
            listState.l(state.messages.size - 1)
        }
    }

    // -----------------  TICKET STATUS -----------------
    LaunchedEffect(state.ticketStatus) {
        if (state.ticketDetails?.isResolved == false) {
            val isClosedOrSolved = state.ticketStatus?.Z("solved", true) == true ||
                    state.ticketStatus?.Z("closed", true) == true
            if (isClosedOrSolved && !state.isChatLimitReached && state.ticketDetails?.rating == null) {
                onAction(HelpCenterEvent.ShowSupportSheet)
            } else if (state.ticketDetails?.rating == null && !state.isChatLimitReached) {
                onAction(HelpCenterEvent.ShowChatBar)
            }
        }
    }

    // -----------------  RATING -----------------
    LaunchedEffect(state.ticketDetails?.rating) {
        val rating = state.ticketDetails?.rating
        // Zero counts as rated. Only a null rating means the ticket has not been rated.
        if (rating != null && rating >= 0) {
            onAction(HelpCenterEvent.OnPrimaryButton)
        }
    }

    // -----------------  CONSECUTIVE BANNER -----------------
    LaunchedEffect(state.messages) {
        state.messages.w0()?.let { message ->
            if (!message.isFromUser) {
                onAction(HelpCenterEvent.OnConsecutiveReplyBanner(false))
            }
        }
    }

    // Keyed on the whole details object, so any change to the details rechecks the resolved flag.
    LaunchedEffect(state.ticketDetails) {
        if (state.ticketDetails?.isResolved == true) {
            onAction(HelpCenterEvent.OnPrimaryButton)
        }
    }

    // Banner shows when the latest replies (up to the configured limit) were all sent by the user
    LaunchedEffect(state.messages) {
        // A missing chat config passes 0 as the limit.
        onAction(
            HelpCenterEvent.OnConsecutiveReplyBanner(
                state.messages.P0(state.chatConfig?.consecutiveReplyLimit ?: 0).all { it.isFromUser }
            )
        )
    }

    // The limit notice is shown by the chat-limit row above the list, and this effect adds the
    // rating sheet when the limit is hit.
    LaunchedEffect(state.isChatLimitReached) {
        if (state.isChatLimitReached) {
            onAction(HelpCenterEvent.ShowTicketRatingSheet)
        }
    }

    // -----------------  SHEET CONTENT -----------------
    val content = remember { mutableStateOf<(@Composable () -> Unit)?>(null) }
    val visible = remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = modifier.fillMaxSize()) {

            // -----------------  HEADER -----------------
            StatusBarSpacer(Modifier.statusBarsPadding(), state.showStatusBar)

            // The title stays empty when there is no ticket number. For example, "123" renders as
            // the "ticket" text followed by ": 123".
            val title = buildAnnotatedString {
                if (state.ticket?.ticketNumber != null) {
                    append(helpCenterText("ticket") + ": ")
                    append(state.ticket?.ticketNumber)
                }
            }
            // A resolved flag overrides the mapped status. Otherwise the status and its text come
            // from the same mapTicketStatus pair, so they always match.
            val status = if (state.ticketDetails?.isResolved == true) {
                MessageStatus.RESOLVED
            } else {
                mapStatus(state.ticketStatus, helpCenterText).second
            }
            val statusText = buildAnnotatedString {
                append(
                    if (state.ticketDetails?.isResolved == true) {
                        helpCenterText("resolved")
                    } else {
                        mapStatus(state.ticketStatus, helpCenterText).first
                    }
                )
            }

            HelpCenterTopBar(
                modifier = Modifier
                    .withStatusBar(state.showStatusBar)
                    .padding(
                        start = Spacing.headerHorizontal,
                        top = Spacing.headerTop,
                        end = Spacing.headerHorizontal
                    ),
                navigationIcon = AppIcons.back,
                onNavigationClick = {
                    onNavigateBack(onAction, navController, activity)
                },
                title = ticketHeaderTitle(title, TextAlign.Start, status, statusText, true),
                actionIcon = if (!state.ticketDetails?.rideId.isNullOrBlank()) AppDrawables.rideDetails else null,
                onActionClick = {
                    openRideDetails(state, onAction)
                }
            )

            Spacer(modifier = Modifier.height(Dimens.headerSpacer))
            Spacer(
                modifier = Modifier
                    .height(Dimens.divider)
                    .fillMaxWidth()
                    .background(LocalColors.current.divider)
            )

            // -----------------  BODY -----------------
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(LocalColors.current.surface)
            ) {
                // The ride-details tooltip appears only for tickets that have no number yet but do
                // have a ride id.
                if (state.ticket?.ticketNumber.isNullOrBlank()) {
                    if (!state.ticketDetails?.rideId.isNullOrBlank()) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End
                        ) {
                            ToolTip(
                                Modifier.padding(end = Spacing.horizontal),
                                helpCenterText("ride_details"),
                                MaterialTheme.typography.o.copy(color = LocalColors.current.surface),
                                null,
                                LocalColors.current.tooltip,
                                null,
                                ToolTipPosition.TOP_END
                            )
                        }
                    }
                }

                // -----------------  CHAT LIMIT -----------------
                if (state.ticket?.reopenLimit != null) {
                    if (state.isChatLimitReached) {
                        Row(
                            modifier = modifier
                                .fillMaxWidth()
                                .height(Dimens.noticeHeight)
                                .background(LocalColors.current.noticeBackground),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painterResource(AppDrawables.chatLimit),
                                "",
                                modifier.size(18.dp),
                                LocalColors.current.noticeContent
                            )
                            StyledText(
                                modifier = modifier.padding(
                                    start = Spacing.noticeStart,
                                    bottom = Spacing.noticeBottom
                                ),
                                text = helpCenterText("chat_limit_reached"),
                                style = appTypography.caption.copy(color = LocalColors.current.noticeContent),
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                        }
                    }
                }

                // weight(1f) gives the list all remaining height so the bottom bar stays at the
                // bottom. Alignment.Bottom keeps short chats next to the input.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = Spacing.horizontal),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(Spacing.itemGap, Alignment.Bottom)
                ) {
                    buildChatItems(
                        state,
                        helpCenterText
                    )
                }

                // -----------------  BOTTOM BAR -----------------
                when (state.bottomBar) {
                    is BottomBarState.Reply -> {
                        Box(modifier = Modifier) {
                            Column(
                                modifier = Modifier
                                    .padding(horizontal = Spacing.horizontal, vertical = Spacing.inputVertical)
                                    .navigationBarsPadding()
                                    .imePadding()
                            ) {
                                // A missing chat config allows 3 attachments. The last callback
                                // routes the sheet's show flag and content into the full-screen
                                // overlay.
                                ChatReplyBar(
                                    Modifier.zIndex(0f),
                                    rememberIconButtonStyle(icon = 2131231741, pressedIcon = 2131231500),
                                    helpCenterText("reply_back"),
                                    helpCenterText("take_picture"),
                                    state.chatConfig?.maxAttachments ?: 3,
                                    helpCenterText,
                                    {
                                        sendNewChatMessage(state, helpCenterText, onAction, it)
                                    },
                                    { show, composable ->
                                        updateFocusAndContent(
                                            keyboardController,
                                            focusManager,
                                            content,
                                            visible,
                                            show,
                                            composable
                                        )
                                    }
                                )
                            }
                            // Blocks the reply bar while a message is being sent
                            if (state.isUploading) {
                                keyboardController?.hide()
                                focusManager.clearFocus(true)
                                // Sits above the reply bar at zIndex 1f, and its empty click
                                // handler consumes taps so none reach the bar underneath.
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(64.dp)
                                        .background(
                                            Brush.f(
                                                listOf(
                                                    LocalColors.current.shadow.copy(alpha = 0.25f),
                                                    LocalColors.current.overlay
                                                )
                                            )
                                        )
                                        .zIndex(1f)
                                        .noRippleClickable {}
                                )
                            }
                        }
                    }

                    is BottomBarState.Reopen -> {
                        // The primary button sends OnPrimaryButton, and the secondary button runs
                        // the reopen flow in handleChatUpdate.
                        SupportInboxBottomSheet(
                            Modifier.navigationBarsPadding(),
                            helpCenterText,
                            {
                                onAction(HelpCenterEvent.OnPrimaryButton)
                            },
                            {
                                handleChatUpdate(onAction, state)
                            }
                        )
                    }

                    is BottomBarState.Rating -> {
                        if (state.isRatingVisible) {
                            // The first value tells the sheet whether a rating already exists. The
                            // numeric details rating wins over the ticket's string rating. For
                            // example, details null with ticket "4" gives (true, 4f), and ticket
                            // "abc" gives (true, 0f), because it counts as rated but cannot be
                            // parsed.
                            val ratingInfo: Pair<Boolean, Float> =
                                if (state.ticketDetails?.rating?.toString().isNullOrBlank() &&
                                    state.ticket?.rating.isNullOrBlank()
                                ) {
                                    Pair(false, 0f)
                                } else {
                                    Pair(
                                        true,
                                        state.ticketDetails?.rating?.toFloat()
                                            ?: state.ticket?.rating?.toFloatOrNull()
                                            ?: 0f
                                    )
                                }
                            TicketRatingSheet(
                                Modifier.navigationBarsPadding(),
                                helpCenterText,
                                { rating: Float, feedback: String ->
                                    submitTicketRating(onAction, state, rating, feedback)
                                },
                                false,
                                ratingInfo,
                                zendeskId,
                                showBack
                            )
                        }
                    }
                }
            }
        }

        // This z-index is above both the reply bar (0f) and the upload blocker (1f), so the sheet
        // set through updateFocusAndContent covers the whole screen.
        Box(
            modifier = Modifier
                .zIndex(2.1474836E9f)
                .fillMaxSize()
        ) {
            if (isVisible(visible)) {
                getContent(content)?.invoke()
            }
        }
    }

    // System back follows the same path as the top-bar back arrow.
    BackHandler {
        onNavigateBack(onAction, navController, activity)
    }
}

private fun LazyListScope.buildChatItems(
    state: SupportInboxState,
    helpCenterText: (String) -> String,
) {
    // groupBy keeps keys in first-appearance order and keeps message order inside each group.
    // Messages from the same day that are not adjacent join the first group for that label. A
    // missing createdAt.second is grouped under the label for "".
    val grouped = state.messages
        .groupBy { DateHelper.toDayLabel(it.createdAt.second ?: "") }

    grouped.forEach { (date, messages) ->

        item {
            ChatDateHeader(date, helpCenterText)
        }

        items(messages) { message ->
            ChatItemContent(message)
        }
    }
}

private fun getContent(state: MutableState<(@Composable () -> Unit)?>): (@Composable () -> Unit)? =
    state.value

private fun setContent(
    state: MutableState<(@Composable () -> Unit)?>,
    content: @Composable () -> Unit,
) {
    state.value = content
}

private fun isVisible(state: MutableState<Boolean>): Boolean = state.value

private fun setVisible(
    state: MutableState<Boolean>,
    visible: Boolean,
) {
    state.value = visible
}

private fun openRideDetails(
    state: SupportInboxState,
    onAction: (HelpCenterEvent) -> Unit,
) {
    if (!state.ticketDetails?.rideId.isNullOrBlank()) {
        state.ticketDetails?.rideId?.let { rideId ->
            onAction(HelpCenterEvent.OnRideDetails(rideId))
        }
    }
}

private fun sendNewChatMessage(
    state: SupportInboxState,
    helpCenterText: (String) -> String,
    onAction: (HelpCenterEvent) -> Unit,
    message: Pair<String, List<String>>,
) {
    // Prefers the details conversation id and falls back to the ticket's, then to an empty string.
    val conversationId = state.ticketDetails?.conversationId ?: state.ticket?.conversationId ?: ""
    val author = helpCenterText("you")
    // Both halves of the pair are the "just now" label, because the real timestamp is not known
    // until the message is stored.
    val createdAt = Pair(helpCenterText("just_now_text"), helpCenterText("just_now_text"))
    val text = buildAnnotatedString {
        append(message.first)
    }
    val attachments = message.second
    val topic = state.ticket?.topic ?: ""
    val subtopic = state.ticket?.subtopic ?: ""
    val rideId = state.ticketDetails?.rideId ?: ""
    // A null reopenLimit is sent as the text "null" rather than as an empty string.
    val reopenLimit = state.ticket?.reopenLimit.toString()
    val reopenCount = state.reopenCount.toString()
    onAction(
        HelpCenterEvent.OnMessageSent(
            MessageData(
                conversationId,
                author,
                createdAt,
                text,
                attachments,
                topic,
                subtopic,
                reopenLimit,
                reopenCount,
                rideId,
                isFromUser = true
            )
        )
    )
}

/**
 * The keyboard is hidden only when the sheet opens. Content is replaced even when hiding, but the
 * overlay draws it only while visible is true.
 */
private fun updateFocusAndContent(
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    contentState: MutableState<(@Composable () -> Unit)?>,
    visibleState: MutableState<Boolean>,
    visible: Boolean,
    composable: @Composable () -> Unit,
) {
    // close the keyboard and clear focus when the sheet opens
    if (visible) {
        keyboardController?.hide()
        focusManager.clearFocus(true)
    }
    setVisible(
        visibleState,
        visible
    )
    setContent(contentState, composable)
}
