package me.com.bravono.v3.helpcenter.presentation.ui

/**
 * Sealed, so a `when` over these destinations must list all five objects or add an else branch.
 */
sealed class HelpCenterStartDestination(val name: String) {
    data object SupportChatScreen : HelpCenterStartDestination("SUPPORT_CHAT_SCREEN")

    data object SupportInboxScreen : HelpCenterStartDestination("SUPPORT_INBOX_SCREEN")

    data object AboutUsScreen : HelpCenterStartDestination("ABOUT_US_SCREEN")

    data object HelpCenterScreen : HelpCenterStartDestination("HELP_CENTER_SCREEN")

    data object HandbookScreen : HelpCenterStartDestination("HANDBOOK_SCREEN")
}
