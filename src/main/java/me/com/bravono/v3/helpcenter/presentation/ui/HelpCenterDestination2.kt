package me.com.bravono.v3.helpcenter.presentation.ui

/**
 * Sealed, so a `when` over these destinations must list all five objects or add an else branch.
 */
sealed class HelpCenterDestination2(val name: String) {
    data object SupportChatScreen : HelpCenterDestination2("SUPPORT_CHAT_SCREEN")

    data object SupportInboxScreen : HelpCenterDestination2("SUPPORT_INBOX_SCREEN")

    data object AboutUsScreen : HelpCenterDestination2("ABOUT_US_SCREEN")

    data object HelpCenterScreen : HelpCenterDestination2("HELP_CENTER_SCREEN")

    data object HandbookScreen : HelpCenterDestination2("HANDBOOK_SCREEN")
}
