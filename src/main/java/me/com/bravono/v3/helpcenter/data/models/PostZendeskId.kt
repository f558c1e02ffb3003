/*
 * Carries Zendesk and Mongo ids with a status, message and key. isAllowedKey reports whether key
 * is listed in AppConstants.pushReportedIssueStatuses.
 */
package me.com.bravono.v3.helpcenter.data.models

import me.com.bravono.utils.AppConstants

data class PostZendeskId(
    val zendeskId: String? = null,
    val mongoId: String? = null,
    val status: String? = null,
    val message: String? = null,
    val key: String? = null
) {
    companion object {
        /**
         * Because it is declared inside the companion, callers need the companion in scope or an
         * import of it.
         */
        fun PostZendeskId.isAllowedKey() = key in AppConstants.pushReportedIssueStatuses
    }
}
