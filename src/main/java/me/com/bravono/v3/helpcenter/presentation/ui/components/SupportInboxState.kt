/*
 * Bundles everything the support inbox and chat UI reads into one immutable snapshot. That covers
 * loading and upload flags, the inbox and ticket responses, configs, the paged inbox flow, chat
 * messages, the sheet state, reopen counters and connectivity. rememberSupportInboxState builds a
 * new instance whenever one of its observed inputs changes.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.paging.PagingData
import helpcenter.SupportInboxResponse
import helpcenter.SupportTicket
import me.com.bravono.infrastructure.network.response.helpcenter.InboxItem
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow
import me.com.bravono.v3.helpcenter.data.models.HelpCenterConfigs
import me.com.bravono.v3.helpcenter.data.models.MessageData
import me.com.bravono.v3.helpcenter.data.models.SupportChatInfo
import me.com.bravono.v3.helpcenter.data.models.SupportSheetAction

/**
 * Only isUploading has a default, so every other field must be passed explicitly. The delegate
 * operator ignores thisRef and property and returns this same instance.
 */
data class SupportInboxState(
    val shouldShowSupportInboxShimmer: Boolean,
    val supportInboxResponse: SupportInboxResponse?,
    val supportInboxCommentsResponse: SupportTicket?,
    val helpCenterConfigs: HelpCenterConfigs?,
    val supportInboxPagingItems: Flow<PagingData<InboxItem>>?,
    val staticMessageImages: List<String>?,
    val chatMessageList: List<MessageData>,
    val supportTicketStatus: String?,
    val supportChatInfo: SupportChatInfo?,
    val newMessageOnId: String,
    val chatSheetState: SupportSheetAction,
    val showConsecutiveReplyBanner: Boolean,
    val reopenAttempts: Int,
    val reopenAttemptsReached: Boolean,
    val isRatingLoaded: Boolean,
    val isNetworkConnected: Boolean,
    /** True while a chat message is being sent. */
    val isUploading: Boolean = false,
) {
    // Allows the state to be used as a property delegate.
    operator fun getValue(thisRef: Any?, property: KProperty<*>): SupportInboxState = this
}
