/*
 * Lists the flow's screens, whose names match the ReportIssueNavItems route strings.
 */
package me.com.bravono.v3.reportanissue.presentation.components

enum class Screen {
    REPORT_AN_ISSUE_SCREEN,
    DESCRIPTIVE_SCREEN,
    SUBMIT_ISSUE_SCREEN
}
