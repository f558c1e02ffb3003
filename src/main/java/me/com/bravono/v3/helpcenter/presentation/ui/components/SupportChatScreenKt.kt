/*
 * Renders a support ticket's chat screen. The screen has a header with the ticket number and
 * status, a notice when the reopen limit is reached, a date-grouped message list and one of three
 * bottom areas chosen by state.chatSheetState. All decisions go out as HelpCenterEvent values
 * through onAction, and new state comes back in through the state parameter. Several
 * LaunchedEffect blocks watch fields of that state and dispatch follow-up events, such as opening
 * the support or rating sheet. A full-screen overlay shows whatever composable the chat bar hands
 * up through a shared content/visible pair of remembered states.
 */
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
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import android.net.Uri
import androidx.compose.ui.text.AnnotatedString
import me.com.bravono.R
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v2.common.utils.DateHelper
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.bravono.v3.helpcenter.ToolbarWithTrailingLeadingIcon
import me.com.bravono.v3.helpcenter.data.models.SupportSheetAction
import me.com.bravono.v3.helpcenter.data.models.HelpCenterEvent
import me.com.bravono.v3.helpcenter.data.models.MessageData
import me.com.bravono.v3.helpcenter.data.models.mapStatus
import me.com.bravono.v3.landmark.presentation.ui.navigation.popBackOrFinish
import me.com.synetra.components.ZalneviaText as StyledText
import me.com.synetra.components.ZalneviaToolTip as ToolTip
import me.com.synetra.components.ToolTipPosition
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.synetra.theme.common.AppDrawables
import me.com.synetra.theme.common.AppIcons
import me.com.synetra.theme.common.Dimens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColors
import me.com.synetra.theme.common.Spacing
import me.com.synetra.theme.common.appTypography
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Dispatches SetReOpenAttempts first, then OnSecondaryButton with the attempt count and limit read
 * from the state object passed in; a missing limit counts as 0. SetReopenTicketMsg is sent only
 * while attempts are below the limit, for example 1 of 3; with no limit, 0 attempts is not below
 * 0, so it is never sent.
 */
private fun handleChatUpdate(onAction: (HelpCenterEvent) -> Unit, state: SupportInboxState) {
    onAction(HelpCenterEvent.SetReOpenAttempts)
    onAction(
        HelpCenterEvent.OnSecondaryButton(
            state.reopenAttempts,
            state.supportChatInfo?.reopenTicketLimit ?: 0
        )
    )
    if (state.reopenAttempts < (state.supportChatInfo?.reopenTicketLimit ?: 0)) {
        onAction(HelpCenterEvent.SetReopenTicketMsg)
    }
}

/**
 * Sends the rating to onAction, with an empty string for a missing user id or mongo id.
 */
private fun submitTicketRating(
    onAction: (HelpCenterEvent) -> Unit,
    state: SupportInboxState,
    ratingCount: Float,
    feedback: String?,
) {
    // ratingCount is truncated by toInt, so 4.7 stars is sent as 4.
    onAction(
        HelpCenterEvent.OnTicketRating(
            state.supportInboxCommentsResponse?.userId ?: "",
            state.supportChatInfo?.mongoId ?: "",
            ratingCount.toInt(),
            feedback
        )
    )
}

/**
 * ShowChatBar is dispatched before popping, so the sheet state is reset to the chat bar whether
 * the screen pops or the activity finishes; the toolbar back icon and the system back handler both
 * use this.
 */
private fun onNavigateBack(
    onAction: (HelpCenterEvent) -> Unit,
    navController: NavHostController,
    activity: Activity?,
) {
    onAction(HelpCenterEvent.ShowChatBar)
    navController.popBackOrFinish(activity)
}

/**
 * Maps lifecycle events to mongo-id events: ON_CREATE and ON_RESUME set the current id, and
 * ON_PAUSE resets it. The returned DisposableEffectResult removes the observer, so no events
 * arrive after the effect leaves composition or its key changes.
 */
private fun DisposableEffectScope.observeLifecycle(
    lifecycle: LifecycleOwner,
    onAction: (HelpCenterEvent) -> Unit,
): DisposableEffectResult {
    // addObserver brings a new observer up to the owner's current state, so registering on a
    // resumed screen replays ON_CREATE and ON_RESUME, and SetCurrentMongoId can arrive twice.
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
 * Renders the screen with a fixed state and the default no-op onAction, and helpCenterText returns
 * each key unchanged, so raw keys appear as the visible text.
 */
@Composable
private fun SupportChatScreenPreview() {
    AppTheme {
        SupportChatScreen(
            navController = rememberNavController(),
            state = SupportInboxState(
                false, null, null, null, null, null, emptyList(), null, null, "",
                SupportSheetAction.ShowChatBar, false, 0, false, false, true
            ),
            helpCenterText = { it }
        )
    }
}

/**
 * Entry composable for one ticket chat. It owns only the list scroll state and the overlay's
 * content/visible states; everything else comes from state, and every user or effect decision
 * leaves through onAction. zendeskId and showBack are only forwarded to the rating sheet.
 */
@Composable
fun SupportChatScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    state: SupportInboxState,
    onAction: (HelpCenterEvent) -> Unit = {},
    helpCenterText: (String) -> String,
    zendeskId: String? = null,
    showBack: Boolean = false
) {
    // Keyed on Unit, so the details request is sent once each time the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        onAction(HelpCenterEvent.GetDetailsForZendeskID)
    }

    // LocalActivity can be null, so popBackOrFinish receives a nullable activity.
    val activity = LocalActivity.current
    val lifecycle = LocalLifecycleOwner.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Screen-view tracking, also sent once per entry into composition.
    LaunchedEffect(Unit) {
        onAction(HelpCenterEvent.OnEventTracking("ticket_details_sv"))
    }

    // -----------------  OBSERVE LIFECYCLE -----------------

    DisposableEffect(lifecycle) {
        // Keyed on the lifecycle owner, so a new owner removes the old observer before adding a
        // new one.
        observeLifecycle(
            lifecycle,
            onAction
        )
    }

    // -----------------  LIST STATE -----------------
    val listState = rememberLazyListState()
    // The effect below restarts whenever the list instance changes, not when its items change
    // inside the same instance.
    val chatList = state.chatMessageList

    // Scrolls to index message count minus one. The lazy list also holds one date header per day
    // group, so this index counts messages only. Nothing runs for an empty list, which avoids
    // index -1.
    LaunchedEffect(chatList) {
        if (state.chatMessageList.isNotEmpty()) {
            listState.animateScrollToItem(state.chatMessageList.size - 1)
        }
    }

    // -----------------  TICKET STATUS -----------------
    LaunchedEffect(state.supportTicketStatus) {
        // isTicketResolved is false only when a Zendesk status exists and is not "solved"; null
        // skips the block. A status of "Closed" with no rating and attempts left opens the support
        // sheet, and "open" with no rating shows the chat bar.
        if (state.isTicketResolved() == false) {
            val isClosedOrSolved = state.supportTicketStatus?.equals("solved", true) == true ||
                    state.supportTicketStatus?.equals("closed", true) == true
            if (isClosedOrSolved && !state.reopenAttemptsReached && state.supportInboxCommentsResponse?.rating == null) {
                onAction(HelpCenterEvent.ShowSupportSheet)
            } else if (state.supportInboxCommentsResponse?.rating == null && !state.reopenAttemptsReached) {
                onAction(HelpCenterEvent.ShowChatBar)
            }
        }
    }

    // -----------------  RATING -----------------
    LaunchedEffect(state.supportInboxCommentsResponse?.rating) {
        // A rating that does not parse as a number, or is negative, dispatches nothing; "4"
        // becomes 4f and triggers OnPrimaryButton.
        val rating = state.supportInboxCommentsResponse?.rating?.toFloatOrNull()
        if (rating != null && rating >= 0) {
            onAction(HelpCenterEvent.OnPrimaryButton)
        }
    }

    // -----------------  CONSECUTIVE BANNER -----------------
    LaunchedEffect(state.chatMessageList) {
        // Any new list whose last message is not from the user clears the consecutive-reply
        // banner.
        state.chatMessageList.lastOrNull()?.let { message ->
            if (!message.isSentByUser) {
                onAction(HelpCenterEvent.OnConsecutiveReplyBanner(false))
            }
        }
    }

    // Restarts on every new comments response and sends OnPrimaryButton whenever the Zendesk
    // status is "solved", even when the rating effect above also fires.
    LaunchedEffect(state.supportInboxCommentsResponse) {
        if (state.isTicketResolved() == true) {
            onAction(HelpCenterEvent.OnPrimaryButton)
        }
    }

    // Banner shows when the latest replies (up to the configured limit) were all sent by the user
    LaunchedEffect(state.chatMessageList) {
        // Worked example: with consecutiveReplyCount 3 and the last three messages all from the
        // user, the banner flag is true; if any of them came from support, it is false. When the
        // configs are null, takeLast(0) is empty and the flag is false.
        onAction(
            HelpCenterEvent.OnConsecutiveReplyBanner(
                state.chatMessageList.takeLast(state.helpCenterConfigs?.consecutiveReplyCount ?: 0).let { recent -> recent.isNotEmpty() && recent.all { it.isSentByUser } }
            )
        )
    }

    // Becoming true opens the rating sheet; changing back to false dispatches nothing.
    LaunchedEffect(state.reopenAttemptsReached) {
        if (state.reopenAttemptsReached) {
            onAction(HelpCenterEvent.ShowTicketRatingSheet)
        }
    }

    // -----------------  SHEET CONTENT -----------------
    val content = remember { mutableStateOf<(@Composable () -> Unit)?>(null) }
    // The content and visible pair is filled by updateFocusAndContent from the chat bar callback
    // and read by the overlay Box at the end of the screen. Both survive recomposition but not
    // leaving composition.
    val visible = remember { mutableStateOf(false) }

    // The outer Box lets the overlay below stack over the whole column.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = modifier.fillMaxSize()) {

            // -----------------  HEADER -----------------
            NetworkConnectionView(Modifier.statusBarsPadding(), state.isNetworkConnected)

            // Stays empty when there is no Zendesk id, so the toolbar shows only the status.
            val title = buildAnnotatedString {
                if (state.supportChatInfo?.zendeskID != null) {
                    append(helpCenterText("ticket") + ": ")
                    append(state.supportChatInfo?.zendeskID)
                }
            }
            // A "solved" Zendesk status overrides the mapped support status; otherwise mapStatus
            // supplies the pair, whose second element is the status and whose first is its text.
            val status = if (state.isTicketResolved() == true) {
                MessageStatus.RESOLVED
            } else {
                mapStatus(state.supportTicketStatus, helpCenterText).second
            }
            val statusText = buildAnnotatedString {
                append(
                    if (state.isTicketResolved() == true) {
                        helpCenterText("resolved")
                    } else {
                        mapStatus(state.supportTicketStatus, helpCenterText).first
                    }
                )
            }

            // The trailing icon is shown only when a non-blank ride id exists; openRideDetails
            // repeats that check before dispatching.
            ToolbarWithTrailingLeadingIcon(
                modifier = Modifier
                    .statusBarsPaddingIf(state.isNetworkConnected)
                    .padding(
                        start = Spacing.headerHorizontal,
                        top = Spacing.headerTop,
                        end = Spacing.headerHorizontal
                    ),
                leadingIcon = AppIcons.back,
                onLeadingClick = {
                    onNavigateBack(onAction, navController, activity)
                },
                toolbarText = rememberToolbarTextState(title, TextAlign.Start, status, statusText, true),
                trailingIcon = if (!state.supportInboxCommentsResponse?.rideId.isNullOrBlank()) AppDrawables.rideDetails else null,
                onTrailingClick = {
                    openRideDetails(state, onAction)
                }
            )

            // Spacing first, then a divider line drawn as a spacer with a background colour.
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
                // The ride-details tooltip appears only while the ticket has no Zendesk id and the
                // comments response carries a non-blank ride id.
                if (state.supportChatInfo?.zendeskID.isNullOrBlank()) {
                    if (!state.supportInboxCommentsResponse?.rideId.isNullOrBlank()) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End
                        ) {
                            ToolTip(
                                Modifier.padding(end = Spacing.horizontal),
                                helpCenterText("ride_details"),
                                MaterialTheme.typography.titleSmall.copy(color = LocalColors.current.surface),
                                null,
                                LocalColors.current.tooltip,
                                null,
                                ToolTipPosition.TOP_END
                            )
                        }
                    }
                }

                // -----------------  CHAT LIMIT -----------------
                if (state.supportChatInfo?.reopenTicketLimit != null) {
                    // The limit notice needs both a configured reopen limit and reached attempts;
                    // with no limit it never appears.
                    if (state.reopenAttemptsReached) {
                        Row(
                            modifier = modifier
                                .fillMaxWidth()
                                .height(Dimens.noticeHeight)
                                .background(LocalColors.current.noticeBackground),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The icon has an empty content description.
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

                // weight(1f) gives the list all height left over after the notice and the bottom
                // area. Arrangement.spacedBy with Alignment.Bottom keeps a short conversation
                // pinned above the input.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = Spacing.horizontal),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(Spacing.itemGap, Alignment.Bottom)
                ) {
                    // Emits one header item per day group followed by that day's messages.
                    buildChatItems(
                        state,
                        helpCenterText
                    )
                }

                // -----------------  BOTTOM BAR -----------------
                when (state.chatSheetState) {
                    is SupportSheetAction.ShowChatBar -> {
                        // The chat bar column and the upload blocker share this Box; their zIndex
                        // values 0 and 1 put the blocker on top.
                        Box(modifier = Modifier) {
                            Column(
                                modifier = Modifier
                                    .padding(horizontal = Spacing.horizontal, vertical = Spacing.inputVertical)
                                    .navigationBarsPadding()
                                    .imePadding()
                            ) {
                                // The attachment count falls back to 3 when configs are absent.
                                ChatBarWithTrailingLeadingIcon(
                                    Modifier.zIndex(0f),
                                    ui.components2.rememberListingState(
                                        trailingIcon = R.drawable.ic_reply,
                                        leadingIcon = R.drawable.ic_reply_pressed
                                    ),
                                    helpCenterText("reply_back"),
                                    helpCenterText("take_picture"),
                                    state.helpCenterConfigs?.allowedAttachmentsCount ?: 3,
                                    helpCenterText,
                                    {
                                        // The callback receives the typed text paired with the
                                        // chosen attachment URIs.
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
                                // These calls sit in the composable body, not in an effect, so
                                // they run on every recomposition while isUploading stays true.
                                keyboardController?.hide()
                                focusManager.clearFocus(true)
                                // The empty noRippleClickable takes taps inside its 64 dp so they
                                // do not reach the chat bar beneath.
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(64.dp)
                                        .background(
                                            Brush.verticalGradient(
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

                    is SupportSheetAction.ShowSupportSheet -> {
                        // The first callback sends OnPrimaryButton; the second runs the reopen
                        // flow in handleChatUpdate.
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

                    is SupportSheetAction.ShowTicketRatingBottomSheet -> {
                        // Nothing is drawn in this branch until the rating has loaded.
                        if (state.isRatingLoaded) {
                            // The pair reads as (has rating, value). With no rating in either
                            // source it is (false, 0f). Otherwise the response rating is parsed
                            // first, then the chat-info rating via toFloat, then 0f. A blank
                            // response rating with a chat-info rating of 5 gives (true, 5f).
                            val ratingInfo: Pair<Boolean, Float> =
                                if (state.supportInboxCommentsResponse?.rating.isNullOrBlank() &&
                                    state.supportChatInfo?.rating == null
                                ) {
                                    Pair(false, 0f)
                                } else {
                                    Pair(
                                        true,
                                        state.supportInboxCommentsResponse?.rating?.toFloatOrNull()
                                            ?: state.supportChatInfo?.rating?.toFloat()
                                            ?: 0f
                                    )
                                }
                            // The fourth argument is a fixed false; zendeskId and showBack come
                            // straight from this screen's parameters.
                            TicketRatingBottomSheet(
                                Modifier.navigationBarsPadding(),
                                helpCenterText,
                                { rating: Float, feedback: String? ->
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

        // The z-index is above that of its sibling Column, so the overlay content draws over the
        // whole screen, including the header.
        Box(
            modifier = Modifier
                .zIndex(2.1474836E9f)
                .fillMaxSize()
        ) {
            // Reading the states here subscribes the overlay to them, so setting visible or
            // content recomposes only what depends on them.
            if (isVisible(visible)) {
                getContent(content)?.invoke()
            }
        }
    }

    // The system back button follows the same path as the toolbar back icon.
    BackHandler {
        onNavigateBack(onAction, navController, activity)
    }
}

/**
 * groupBy keeps keys in order of their first occurrence and keeps each group's messages in list
 * order. The days therefore appear in the order their first message appears, each followed by its
 * messages.
 */
private fun LazyListScope.buildChatItems(
    state: SupportInboxState,
    helpCenterText: (String) -> String,
) {
    // Groups by the relative-day text that DateHelper builds from the second element of each
    // message's dateTime pair.
    val grouped = state.chatMessageList
        .groupBy { DateHelper.formatRelativeDay(it.dateTime.second) }

    grouped.forEach { (date, messages) ->

        item {
            // The day label is itself passed through helpCenterText as a key.
            ZalneviaDateTimeBar(text = helpCenterText(date), showStartSpacer = true, showEndSpacer = true)
        }

        // The first dateTime element is shown as the message time, and message.message is passed
        // as the footer text.
        items(messages) { message ->
            ZalneviaChatBox(
                headerText = AnnotatedString(message.author),
                messageText = message.dateTime.first,
                footerText = message.message,
                images = message.attachments,
                isOwnMessage = message.isSentByUser
            )
        }
    }
}

/**
 * Returns null until the chat bar first reports content.
 */
private fun getContent(state: MutableState<(@Composable () -> Unit)?>): (@Composable () -> Unit)? =
    state.value

/**
 * Replaces any stored composable; only the latest one is kept.
 */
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

/**
 * Dispatches only for a non-blank ride id; a null, empty or blank id does nothing.
 */
private fun openRideDetails(
    state: SupportInboxState,
    onAction: (HelpCenterEvent) -> Unit,
) {
    if (!state.supportInboxCommentsResponse?.rideId.isNullOrBlank()) {
        state.supportInboxCommentsResponse?.rideId?.let { rideId ->
            onAction(HelpCenterEvent.OnRideDetails(rideId))
        }
    }
}

/**
 * Builds a MessageData for an outgoing message and dispatches it as OnMessageSent.
 */
private fun sendNewChatMessage(
    state: SupportInboxState,
    helpCenterText: (String) -> String,
    onAction: (HelpCenterEvent) -> Unit,
    message: Pair<String, List<Uri>>,
) {
    // The conversation id prefers the ticket id, then the mongo id, then an empty string.
    val conversationId = state.supportInboxCommentsResponse?.ticketId ?: state.supportChatInfo?.mongoId ?: ""
    val author = helpCenterText("you")
    // The same "just now" text fills both parts of the time pair, so the message shows it as its
    // time and buildChatItems groups it under a label built from it.
    val createdAt = Pair(helpCenterText("just_now_text"), helpCenterText("just_now_text"))
    val text = buildAnnotatedString {
        append(message.first)
    }
    val attachments = message.second
    // Topic, subtopic and ride id become empty strings when missing.
    val topic = state.supportChatInfo?.screenName ?: ""
    val subtopic = state.supportInboxCommentsResponse?.screenId ?: ""
    val rideId = state.supportInboxCommentsResponse?.rideId ?: ""
    // toString on a null limit gives the text "null", not an empty string; the attempt count is
    // always a number.
    val reopenLimit = state.supportChatInfo?.reopenTicketLimit.toString()
    val reopenCount = state.reopenAttempts.toString()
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
                isSentByUser = true
            )
        )
    )
}

/**
 * The keyboard is hidden and focus cleared only when opening. Visibility and content are set in
 * either case, so a hidden overlay keeps its last composable until the next call.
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
    // Visibility is set before content, and both are snapshot states, so the overlay recomposes
    // with both values.
    setVisible(
        visibleState,
        visible
    )
    setContent(contentState, composable)
}

/** The ticket counts as resolved once its support status is solved; null while no ticket is loaded. */
private fun SupportInboxState.isTicketResolved(): Boolean? =
    supportInboxCommentsResponse?.zendeskTicketStatus?.equals("solved", true)
