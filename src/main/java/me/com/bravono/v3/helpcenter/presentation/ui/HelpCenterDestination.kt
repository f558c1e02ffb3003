/*
 * Enumerates five help center screens as fixed constants, one per screen.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

enum class HelpCenterDestination {
    HELP_CENTER_SCREEN,
    SUPPORT_INBOX_SCREEN,
    SUPPORT_CHAT_SCREEN,
    HANDBOOK_SCREEN,
    ABOUT_US_SCREEN,
}
