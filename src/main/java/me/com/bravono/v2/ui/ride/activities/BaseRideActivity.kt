package me.com.bravono.v2.ui.ride.activities

import app.support.ReportAnIssueResponse
import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse
import me.com.bravono.presentation.shared.activity.BaseActivity
import me.com.bravono.v2.ui.sideMenu.helpcenter.presenters.HelpCenterPresenter

/**
 * Base of the ride screens: knows whether the screen is in the foreground and receives the results
 * that the ride and help-center presenters report.
 */
abstract class BaseRideActivity : BaseActivity(), HelpCenterPresenter.View {

    /** True from onResume to onPause. */
    var isInForeground: Boolean = false
        private set

    override fun onResume() {
        super.onResume()
        isInForeground = true
    }

    override fun onPause() {
        isInForeground = false
        super.onPause()
    }

    override fun onFail(message: String?) {}

    open fun onNetworkError() {}

    override fun onHelpCenterLoaded(helpCenterResponse: HelpCenterResponse) {}

    open fun onReportAnIssueSubmitted(reportAnIssueResponse: ReportAnIssueResponse) {}
}
