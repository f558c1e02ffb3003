package me.com.bravono.tenants.ui

import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.v3.reportanissue.presentation.ui.ReportAnIssueActivity

internal fun launchReportAnIssue(activity: TenantActivity, items: Items) {
    activity.apply {
        // A missing tenant gives an empty state, but the tenant itself is still passed on and may
        // be null.
        ReportAnIssueActivity.start(
            this,
            items,
            "",
            tenant?.bookingStatus ?: "",
            false,
            false,
            tenant
        )
    }

}
