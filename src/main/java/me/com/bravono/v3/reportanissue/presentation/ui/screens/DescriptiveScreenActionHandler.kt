package me.com.bravono.v3.reportanissue.presentation.ui.screens

import me.com.bravono.v3.reportanissue.presentation.components.ReportIssueAction

// Ignores every action raised by the sample screen.
internal object DescriptiveScreenActionHandler : (ReportIssueAction) -> Unit {
    /**
     * The body is empty, so taps on the sample screen change nothing.
     */
    override fun invoke(action: ReportIssueAction) {
    }
}
