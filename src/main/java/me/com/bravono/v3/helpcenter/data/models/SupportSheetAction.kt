package me.com.bravono.v3.helpcenter.data.models

/**
 * Closed set of sheet and chat-bar display actions, so `when` can match every case.
 */
sealed class SupportSheetAction {
    data object ShowSupportSheet : SupportSheetAction()
    data object ShowChatBar : SupportSheetAction()
    data object ShowTicketRatingBottomSheet : SupportSheetAction()
}
