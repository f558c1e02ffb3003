/*
 * Turns the view model's flows and LiveData into Compose state and packs their current values into
 * one SupportInboxState. Each collectAsState or observeAsState call stays subscribed while the
 * composable is in composition. So any emission recomposes the caller and, through the remember
 * keys, rebuilds the snapshot.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import me.com.bravono.v3.helpcenter.presentation.viewmodels.HelpCenterViewModel

/**
 * Each call sets up its own subscriptions to the same view model sources, so calling it in several
 * places repeats that work.
 */
@Composable
internal fun rememberSupportInboxState(
    viewModel: HelpCenterViewModel,
): SupportInboxState {
          // The no-argument collectAsState overload applies to StateFlow and reads the flow's
          // current value on the first frame.
          val shouldShowSupportInboxShimmer by viewModel.ticketLoadingFlow.collectAsState()
          val supportInboxResponse by viewModel.messageItemFlow.collectAsState()
          val supportInboxCommentsResponse by viewModel.ticketDetailsFlow.collectAsState()
          val helpCenterConfigs by viewModel.helpCenterConfigsFlow.collectAsState()
          // The paging flow is passed on without being collected here. Because it is a remember
          // key, a different flow instance forces a new snapshot.
          val supportInboxPagingItems = viewModel.inboxPagingFlow
          val chatMessageList by viewModel.chatMessagesFlow.collectAsState()
          val supportTicketStatus by viewModel.ticketStatusFlow.collectAsState()
          // These two values are read directly rather than observed, and neither is a remember
          // key. A change to them reaches the snapshot only when some keyed value changes too.
          val staticMessageImages = viewModel.attachmentPaths
          val supportChatInfo = viewModel.supportTicket
          // newMessageOnId holds an empty string until this flow first emits.
          val newMessageOnId by viewModel.sendMessageEventsFlow.collectAsState("")
          val chatSheetState by viewModel.screenStateFlow.collectAsState()
          val showConsecutiveReplyBanner by viewModel.ratingStateFlow.collectAsState()
          val reopenAttempts by viewModel.reopenAttemptsFlow.collectAsState()
          val reopenAttemptsReached by viewModel.resolvedStateFlow.collectAsState()
          val isRatingLoaded by viewModel.sendingStateFlow.collectAsState()
          val isUploading by viewModel.submittingFlow.collectAsState()
          // The value stays true until the LiveData has one, so at first the UI treats the network
          // as connected.
          val isNetworkConnected by viewModel.networkConnectionObserver
                    .observeAsState(true)

          // Keys are compared with equals. If all fifteen match the previous composition, the same
          // SupportInboxState instance is returned and nothing is rebuilt.
          return remember(
                    shouldShowSupportInboxShimmer,
                    supportInboxResponse,
                    supportInboxCommentsResponse,
                    helpCenterConfigs,
                    supportInboxPagingItems,
                    chatMessageList,
                    supportTicketStatus,
                    newMessageOnId,
                    chatSheetState,
                    showConsecutiveReplyBanner,
                    reopenAttempts,
                    reopenAttemptsReached,
                    isRatingLoaded,
                    isUploading,
                    isNetworkConnected,
          ) {
                    // For example, a new chat message changes chatMessageList, so this block runs
                    // again. The caller then gets the new list together with every other value as
                    // read in this frame.
                    SupportInboxState(
                              shouldShowSupportInboxShimmer = shouldShowSupportInboxShimmer,
                              supportInboxResponse = supportInboxResponse,
                              supportInboxCommentsResponse = supportInboxCommentsResponse,
                              helpCenterConfigs = helpCenterConfigs,
                              supportInboxPagingItems = supportInboxPagingItems,
                              staticMessageImages = staticMessageImages,
                              chatMessageList = chatMessageList,
                              supportTicketStatus = supportTicketStatus,
                              supportChatInfo = supportChatInfo,
                              newMessageOnId = newMessageOnId,
                              chatSheetState = chatSheetState,
                              showConsecutiveReplyBanner = showConsecutiveReplyBanner,
                              reopenAttempts = reopenAttempts,
                              reopenAttemptsReached = reopenAttemptsReached,
                              isRatingLoaded = isRatingLoaded,
                              isUploading = isUploading,
                              isNetworkConnected = isNetworkConnected,
                    )
          }
}
