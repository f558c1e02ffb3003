package me.com.bravono.v3.helpcenter.presentation.ui.components

import android.app.Activity

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

import me.com.bravono.R
import me.com.bravono.infrastructure.network.response.helpcenter.InboxItem
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.bravono.v3.helpcenter.ToolbarWithTrailingLeadingIcon
import me.com.bravono.v3.helpcenter.data.models.HelpCenterEvent
import me.com.bravono.v3.helpcenter.data.models.SupportChatInfo
import me.com.bravono.v3.helpcenter.data.models.formatTimestamp
import me.com.bravono.v3.helpcenter.data.models.mapStatus
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterDestination
import me.com.bravono.v3.landmark.presentation.ui.navigation.popBackOrFinish

import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun SupportInboxScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    state: SupportInboxState,
    onEvent: (HelpCenterEvent) -> Unit = {},
    helpCenterText: (key: String) -> String
) {
    val activity: Activity? = LocalActivity.current

    // Sends the screen-view event once when this screen enters the composition.
    LaunchedEffect(Unit) {
        onEvent(HelpCenterEvent.OnEventTracking(event = "inbox_detail_screen_sv"))
    }

    // When the state has no paging flow yet, this stays null, item count reads as zero, and the
    // shimmer is shown.
    val supportInboxLazyPagingItems: LazyPagingItems<InboxItem>? =
        state.supportInboxPagingItems?.collectAsLazyPagingItems()


    val lazyListState: LazyListState = rememberLazyListState()

    // System back does the same as the toolbar's leading icon: it pops the back stack, or finishes
    // the activity when there is nothing to pop.
    BackHandler {
        navController.popBackOrFinish(activity)
    }

    // Reloads the inbox whenever newMessageOnId changes, so a conversation that just received a
    // message shows its new last message and read state.
    LaunchedEffect(state.newMessageOnId) {
        supportInboxLazyPagingItems?.refresh()
    }

    // Keyed on Unit, so this reload runs once each time the screen enters composition.
    LaunchedEffect(Unit) {
        supportInboxLazyPagingItems?.refresh()
    }
    Column(
        modifier = modifier
            .fillMaxSize()
    ) {
        NetworkConnectionView(
            modifier = Modifier.statusBarsPadding(),
            isConnected = state.isNetworkConnected
        )

        // When disconnected, the network banner above already takes the status bar inset, so the
        // toolbar adds it only when connected to avoid doubling it.
        ToolbarWithTrailingLeadingIcon(
            modifier = Modifier.statusBarsPaddingIf(state.isNetworkConnected)
                .padding(
                    start = DimensionTokens.sidePadding(),
                    end = DimensionTokens.sidePadding(),
                    top = DimensionTokens.topPadding()
                ),
            leadingIcon = ComponentIndices.toolbarIcon(),
            title = helpCenterText("zalnevia_help_center"),
            onLeadingClick = { navController.popBackOrFinish(activity) }
        )
        Spacer(modifier = Modifier.height(ComponentDimensionTokens.spacerHeight()))
        Spacer(
            modifier = Modifier
                .height(ComponentDimensionTokens.dividerHeight())
                .fillMaxWidth()
                .background(LocalColorScheme.current.screenBackground())
        )


        // The shimmer flag wins over any loaded response, so a reload can show the shimmer even
        // when an earlier response exists.
        if (state.shouldShowSupportInboxShimmer) {
            SupportInboxShimmer()
        } else {
            // Until the inbox response arrives, the shimmer is shown
            state.supportInboxResponse?.let { response ->
                if (response.inboxItems.isEmpty()) {
                    SupportInboxEmptyScreen(text = helpCenterText)
                } else {
                    // The first response can be non-empty while the paging source has not loaded a
                    // page yet; that case falls through to the shimmer below.
                    if ((supportInboxLazyPagingItems?.itemCount ?: 0) > 0) {
                        LazyColumn(
                            modifier = modifier
                                .fillMaxSize()
                                .background(LocalColorScheme.current.itemBackground()),
                            state = lazyListState
                        ) {
                            // get(index) tells Paging which rows are being read, which triggers
                            // loading of further pages, and may return null for a row not yet
                            // loaded; every field below therefore defaults.
                            items(
                                count = supportInboxLazyPagingItems?.itemCount ?: 0,
                            ) { index ->
                                val item: InboxItem? = supportInboxLazyPagingItems?.get(index)

                                // Starts as read and is updated asynchronously by the IsItemUnread
                                // callback; the state is remembered per row slot.
                                var isUnread by remember { mutableStateOf(false) }
                                onEvent(HelpCenterEvent.IsItemUnread(item?.objectId){
                                    isUnread = it
                                })

                                // Drawable resource ids for the unread and read icons
                                val infoIconResId = if (isUnread)
                                    R.drawable.ic_inbox_unread else R.drawable.ic_inbox_read

                                // On click, the chat info and ids are posted before navigating, so
                                // the chat screen finds them already set.
                                MessageListing(
                                    modifier = modifier.padding(horizontal = DimensionTokens.itemPadding()),
                                    messageListingState = rememberMessageListingState(
                                        trailingIcon = infoIconResId,
                                        firstTextTitle = buildAnnotatedString {
                                            append(item?.screenName ?: "")
                                        },
                                        firstTextSubtitle = buildAnnotatedString {
                                            // Falls back to the ticket reason when the
                                            // conversation has no last message yet.
                                            append(item?.lastMessage ?: item?.reason ?: "")
                                        },
                                        secondTextTitle = buildAnnotatedString {
                                            // The formatted timestamp is itself used as a text key
                                            // and looked up again through helpCenterText.
                                            append(
                                                helpCenterText(
                                                    formatTimestamp(
                                                        item?.updatedAt ?: "",
                                                        helpCenterText
                                                    )
                                                )
                                            )
                                        },
                                        secondTextSubtitle = buildAnnotatedString {
                                            // mapStatus returns a pair: the label text first, and
                                            // the status passed to MessageListing second.
                                            append(mapStatus(item?.zendeskTicketStatus, helpCenterText).first)
                                        }
                                    ),
                                    status = mapStatus(item?.zendeskTicketStatus, helpCenterText).second,
                                    onClick = {
                                        val supportChatInfo = SupportChatInfo(
                                            zendeskID = item?.zendeskId.orEmpty(),
                                            mongoId = item?.objectId.orEmpty(),
                                            rideID = item?.rideId.orEmpty(),
                                            screenName = item?.screenName.orEmpty(),
                                            reason = item?.reason.orEmpty(),
                                            createdAt = item?.createdAt,
                                            images = item?.images?.let { ArrayList(it) } ?: ArrayList(),
                                            rating = item?.rating?.toIntOrNull(),
                                            reopenAttempts = item?.reOpenAttempts,
                                            reopenTicketLimit = item?.reOpenTicketLimit,
                                            autoGeneratedMsgKey = item?.autogeneratedMessageKey.orEmpty(),
                                            isInternalTicket = item?.isInternalTicketOnly ?: false,
                                            isAutoResponseEnabled = item?.autoResponseEnabled,
                                            autoResponseMessage = item?.localeAwareAutoResponseMessage()
                                        )
                                        onEvent(HelpCenterEvent.SetSupportChatInfo(supportChatInfo))
                                        onEvent(HelpCenterEvent.SetZendeskId(item?.zendeskId ?: ""))
                                        onEvent(HelpCenterEvent.SetMongoId(id = item?.objectId ?: ""))
                                        onEvent(HelpCenterEvent.SetImagesForStaticMessage(images = item?.images))
                                        navController.navigate(route = HelpCenterDestination.SUPPORT_CHAT_SCREEN.name)
                                    }
                                )
                            }
                        }
                    } else {
                        SupportInboxShimmer()
                    }
                }
            } ?: SupportInboxShimmer()
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun SupportInboxScreenPreview() {
    AppTheme {

    }
}
