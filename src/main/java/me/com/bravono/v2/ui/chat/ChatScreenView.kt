/*
 * Builds the Compose chat screen for a ride: a connectivity view, a toolbar, a translation
 * tooltip, a date header, a lazy message list with a status footer and an input box with
 * suggestions. ChatScreen reads messages, translation results and list state from the view model
 * and hands each row to ChatItem. ChatItem picks passenger or driver rendering and routes the
 * translate and update callbacks back to the view model. Two effects drive the view model: one
 * requests translations whenever the message count changes, the other loads older history or
 * scrolls the list. Typed and suggested text leaves through ChatBox to the caller's onSend.
 */
package me.com.bravono.v2.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import me.com.bravono.R
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.models.Chat
import me.com.bravono.models.Message
import me.com.bravono.v2.common.model.Ride.RideDriver
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.utils.composeutils.CenteredSnack
import me.com.bravono.v2.ui.chat.components.ChatToolbar
import me.com.bravono.v2.ui.chat.components.rowDriverMessage
import me.com.bravono.v2.ui.chat.components.rowPassengerMessage
import me.com.bravono.v2.ui.chat.composeutil.ProgressDialog
import me.com.bravono.v2.ui.chat.composeutil.PaginatingProgressBar
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.synetra.components.ChatInputComponent
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.ZalneviaToolTip
import app.chat.InAppChatTranslations
import chat.ChatMessage
import chat.ChatSender
import app.translation2.TranslationTextResponse
import app.source.SourceInfo
import me.com.synetra.theme.common.Dimens
import me.com.synetra.theme.common.DividerSizes
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.appTypography
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Generic over any ChatBaseViewModel, but translation, history-scroll mode and the translation
 * effect only apply when the instance is a ChatViewModelV2; other view models always scroll to the
 * end and never auto-translate.
 */
@Composable
fun <T : ChatBaseViewModel<*>> ChatScreen(
    viewModel: T,
    onSend: (String) -> Unit
) {
    val listState = rememberLazyListState()
    val driver = viewModel.rideDriver
    val messages = viewModel.chatMessages
    // A plain var re-derived on every recomposition; reading prependFlagState.value here
    // subscribes the composition, so a change in that state recomposes and flips the list
    // direction.
    var isScrollHistory = false
    if(viewModel is ChatViewModelV2)
        isScrollHistory = viewModel.prependFlagState.value
    // The collected status list is only used below as the suggestion source, filtered to Message
    // entries.
    val translateMessages by viewModel.status.collectAsState()
    // Treated as connected until the LiveData emits its first value.
    val isNetworkConnected by viewModel.networkConnectionObserver.observeAsState(true)
    // Pagination starts once the last visible item is within three items of the end
    val prependFlag by remember {
        derivedStateOf {
            // Elvis binds tighter than >=, so the test is (last visible index, or -9 when nothing
            // is visible) >= totalItemsCount - 3. The footer item counts too: with 10 messages the
            // total is 11, so the flag turns true once index 8 is visible while isLoading holds.
            // With no visible items, -9 can never reach the minimum of -3, so it stays false.
            viewModel.isLoading && listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -9 >= listState.layoutInfo.totalItemsCount - 3
        }
    }
    // Rebuilt on each recomposition; the passenger name falls back to an empty string and the
    // translation switch comes from remote config.
    val inAppChatTranslations = InAppChatTranslations(
        viewModel.getLocalizedString("view_original"),
        viewModel.getLocalizedString("view_translation"),
        viewModel.getLocalizedString("just_now_text"),
        driver,
        CustomerRepositoryImpl.getInstance().customer.name.orEmpty(),
        RemoteConfigProvider.getBoolean("enable_chat_translation")
    )
    val detectedLanguages by viewModel.translatedTexts.collectAsState()
    val chatMessageCount = viewModel.chatMessages.size

    // Keyed on the count only, so it reruns after each added or removed message and sends just the
    // SourceInfo entries with the detected device language.
    LaunchedEffect(chatMessageCount) {
        if (viewModel is ChatViewModelV2) {
            viewModel.translateMessages(viewModel.chatMessages.filterIsInstance<SourceInfo>(), viewModel.getLanguageIdentifier())
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        val (toolbar, chatMessageBoard, chatDate, chatBox, toolTip, topbar) = createRefs()

        // Reruns when the pagination flag flips or the message count changes. History only loads
        // while the footer state is IDLE, which stops repeated requests during LOADING or
        // PAGINATING. In history mode the list is reversed, so item 0 is the newest; otherwise the
        // list scrolls to totalItemsCount, past the last message.
        LaunchedEffect(prependFlag, messages.size){
            if (prependFlag && viewModel.listState == ChatViewModelV2.ListState.IDLE) {
                viewModel.loadChatHistory()
            } else if(isScrollHistory && (viewModel.autoTranslateState.value == true)){
                listState.animateScrollToItem(0)
            }
            else if(!isScrollHistory) {
                listState.animateScrollToItem(listState.layoutInfo.totalItemsCount)
            }
        }
        NetworkConnectionView(
            modifier = Modifier
                .constrainAs(topbar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .statusBarsPadding(),
            isConnected = isNetworkConnected
        )
        // The toolbar maps back to event 2 (close) and call to event 3, as ChatV2Activity reads them.
        ChatToolbar(
            onBackClicked = { viewModel.sendEvent(2) },
            onCallClick = { viewModel.sendEvent(3) },
            driver = driver,
            modifier = Modifier
                .constrainAs(toolbar) {
                    end.linkTo(parent.end)
                    start.linkTo(parent.start)
                    top.linkTo(topbar.bottom)
                }
                .statusBarsPaddingIf(isNetworkConnected)
        )
        // The tooltip spans the same horizontal insets as the input box, because its start and end
        // are linked to chatBox.
        ZalneviaToolTip(
            Modifier
                .constrainAs(toolTip) {
                    top.linkTo(toolbar.bottom, Dimens.itemSpacing)
                    start.linkTo(chatBox.start, Dimens.horizontalSpacing)
                    end.linkTo(chatBox.end, Dimens.horizontalSpacing)
                    width = Dimension.fillToConstraints
                }
                .background(LocalColorScheme.current.tooltipBackground),
            viewModel.getLocalizedString("chat_translation_text"),
            MaterialTheme.typography.titleMedium.copy(
                color = LocalColorScheme.current.tooltipTextColor,
                textAlign = TextAlign.Start
            ),
            null,
            LocalColorScheme.current.tooltipBackground,
            null,
            null
        )
        // The date header is only created when there are messages, and the board's top constraint
        // below must follow the same condition.
        if(viewModel.chatMessages.isNotEmpty()) {
          ChatDate(Modifier.constrainAs(chatDate) {
                end.linkTo(parent.end)
                top.linkTo(toolTip.bottom)
                start.linkTo(parent.start)
            },viewModel.getLocalizedString("today"))
        }
        // The board fills the space between the date header (or the tooltip when there is no
        // header) and the input box.
        LazyColumn(
            modifier = Modifier.constrainAs(chatMessageBoard) {
                top.linkTo(if (viewModel.chatMessages.isNotEmpty()) chatDate.bottom else toolTip.bottom)
                start.linkTo(chatBox.start)
                end.linkTo(chatBox.end)
                bottom.linkTo(chatBox.top)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            state = listState,
            reverseLayout = isScrollHistory
        ) {
            items(messages.size) { index ->
                val translationStates by viewModel.translations.collectAsState()
                val isTranslated = translationStates[index] ?: false
                // Each entry is cast to SourceInfo, and the detected language is looked up by the
                // message's name.
                val message = messages[index] as SourceInfo
                val detectedLanguage = detectedLanguages[message.name]
                ChatItem(
                    index,
                    message,
                    { id, messageContent, targetLocale, sourceLocale ->
                        viewModel.translateText(id, messageContent, targetLocale, sourceLocale)
                    },
                    { id, messageContent, translation ->
                        viewModel.updateChatMessage(id, messageContent, translation)
                    },
                    detectedLanguage,
                    isTranslated,
                    inAppChatTranslations
                )
            }
            // Footer item reflecting the loading / pagination state of the list
            item(key = viewModel.listState) {
                when (viewModel.listState) {
                    ChatViewModelV2.ListState.LOADING -> ProgressDialog()
                    ChatViewModelV2.ListState.PAGINATING -> PaginatingProgressBar()
                    // An exhausted pagination and an error show the same load-error text.
                    ChatViewModelV2.ListState.PAGINATION_EXHAUST,
                    ChatViewModelV2.ListState.ERROR -> {
                        val errorText = LocalContext.current.getString(R.string.chat_load_error)
                        CenteredSnack(errorText)
                    }
                    ChatViewModelV2.ListState.IDLE -> {}
                }
            }
        }
        // The navigation-bar and IME insets lift the input box above the system bar and the
        // keyboard, and the board above shrinks with it because its bottom is linked to the box
        // top.
        Box(
            modifier = Modifier
                .constrainAs(chatBox) {
                    bottom.linkTo(parent.bottom, Dimens.bottomSpacing)
                    start.linkTo(parent.start, Dimens.horizontalSpacing)
                    end.linkTo(parent.end, Dimens.horizontalSpacing)
                    width = Dimension.fillToConstraints
                }
                .navigationBarsPadding()
                .imePadding()
        ) {
            ChatBox(viewModel.getLocalizedString("chat_input_placeholder_passenger"), translateMessages.filterIsInstance<Message>(),
                onSend = onSend)
        }
        }
    }

/**
 * The two dividers share the free width equally, one weight each, so the label stays centred
 * between them.
 */
@Composable
fun ChatDate(modifier: Modifier, todayText: String) {
    Row(
        modifier = modifier
            .padding(top = Dimens.verticalSpacing, bottom = Dimens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Divider(
            modifier = Modifier
                .weight(1f)
                .height(DividerSizes.thickness),
            color = LocalColorScheme.current.dividerColor
        )
        ZalneviaText(
            text = todayText,
            modifier = Modifier
                .padding(horizontal = Dimens.textSpacing),
            style = appTypography.caption.copy(color = LocalColorScheme.current.secondaryTextColor)
        )
        Divider(
            modifier = Modifier
                .weight(1f)
                .height(DividerSizes.thickness),
            color = LocalColorScheme.current.dividerColor
        )
    }
}

/**
 * Keeps the typed text in local state. A click on send tracks the event and forwards the text only
 * when it is non-empty, then always clears it. A whitespace-only string still counts as non-empty.
 */
@Composable
fun ChatBox(
    chatInputPlaceHolder: String,
    messageSuggestion: List<Message>,
    onSend: (String) -> Unit
) {
    var inputText by remember { mutableStateOf("") }
    ChatInputComponent(
        chatInputPlaceHolder,
        onValueChange = { inputText = it },
        onSendClick = {
            if (inputText.isNotEmpty()) {
                EventTracker.trackEvent(
                    CleverTapKeys.EventNames.chatSend,
                    TrackingEvent("ride_requested_screen", "ChatSend")
                )
                onSend(inputText)
            }
            inputText = ""
        },
        suggestions = messageSuggestion.map { it.text.toString() },
        onSuggestionClick = {
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.chatMessageProxy,
                TrackingEvent("ride_requested_screen", "ChatMessageProxy", chatMessage = it)
            )
            onSend(it)
        }
    )
}

/**
 * Decides which side a message renders on and passes the callbacks, flags and labels through
 * unchanged to the chosen row.
 */
@Composable
fun ChatItem(
    index: Int,
    message: SourceInfo,
    translateText: (Int, String, String, String?) -> Unit,
    updateChatMessage: (Int, String, TranslationTextResponse?) -> Unit,
    detectedLanguage: String?,
    isTranslated: Boolean,
    inAppChatTranslations: InAppChatTranslations
) {
    // Falls back to "user" when the message is not a ChatMessage or has no sender name.
    val senderName = (message as? ChatMessage)?.sender?.name ?: "user"
    // Messages sent by the passenger are rendered as outgoing, everything else as incoming
    if ((message is ChatMessage && message.sender?.type.equals("PASSENGER", ignoreCase = true)) ||
        (message is Chat && message.idChat?.startsWith("D") == false)
    ) {
        rowPassengerMessage(message, inAppChatTranslations.justNowText, inAppChatTranslations.passengerName)
    } else {
        rowDriverMessage(
            detectedLanguage,
            index,
            message,
            { id, messageContent, targetLocale, sourceLocale ->
                translateText(id, messageContent, targetLocale, sourceLocale)
            },
            { id, messageContent, translation ->
                updateChatMessage(id, messageContent, translation)
            },
            isTranslated,
            inAppChatTranslations,
            senderName
        )
    }
}

/**
 * Preview of the date header with a fixed label.
 */
@Preview
@Composable
fun ChatDatePreview() {
    AppTheme {
        ChatDate(Modifier, "Today")
    }
}

/**
 * The sender type PASSENGER sends this preview down the passenger-row branch.
 */
@Preview
@Composable
fun ChatItemPreview() {
    AppTheme {
        ChatItem(
            0,
            ChatMessage(
                chatId = "Request_id",
                timestamp = "2314",
                text = "Message_tet",
                sender = ChatSender(
                    name = "Name",
                    type = "PASSENGER"),
            ),
            { _, _, _, _ -> },
            { _, _, _ -> },
            null,
            false,
            InAppChatTranslations("View original", "View translation", "Just now", null, "", false)
        )
    }
}

/**
 * Four suggestions; the last uses the positional constructor argument for the text.
 */
@Preview
@Composable
fun ChatBoxPreview() {
    val messageSuggestion = ArrayList<Message>().apply {
        add(Message(text = "Wait"))
        add(Message(text = "OK"))
        add(Message(text = "Call me"))
        add(Message("Done"))
    }
    AppTheme {
        ChatBox("send message to passenger", messageSuggestion, onSend = {})
    }
}

/**
 * Preview of the tooltip using only a modifier and text.
 */
@Preview
@Composable
fun ZalneviaToolTipPreview() {
    AppTheme {
        ZalneviaToolTip(Modifier, "Tooltip")
    }
}

/**
 * Preview of the toolbar with a default RideDriver and no-op handlers.
 */
@Preview
@Composable
fun ChatToolBarPreview() {
    AppTheme {
        ChatToolbar(
            onBackClicked = {},
            onCallClick = {},
            driver = RideDriver(),
        )
    }
}
