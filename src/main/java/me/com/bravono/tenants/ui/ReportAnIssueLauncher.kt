package me.com.bravono.tenants.ui

import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.v3.reportanissue.presentation.ui.ReportAnIssueActivity

internal fun launchReportAnIssue(activity: TenantActivity, items: Items) {
    activity.apply {
        // A missing tenantInfo gives an empty tracking link, but tenantInfo itself is still passed
        // on and may be null.
        ReportAnIssueActivity.launch(
            this,
            items,
            "",
            tenantInfo?.trackingLink() ?: "",
            false,
            false,
            tenantInfo
        )
    }

}
