/*
 * Maps ride backend statuses to a review flag and to display text.
 */
package me.com.bravono.v2.ui.history.common

import me.com.bravono.models.enums.FDMBackendStatus
import me.com.raltatia.repos.TranslationManager

class RideStatusResolver(private val translationManager: TranslationManager) {

    /**
     * A null status counts as not in review; of the enum values only IN_REVIEW returns false.
     */
    fun isNotInReview(status: FDMBackendStatus?): Boolean = status == null || when (status) {
        FDMBackendStatus.AGENT_PASSED,
        FDMBackendStatus.AUTO_PASSED,
        FDMBackendStatus.AUTO_PASSED_TIMEOUT,
        FDMBackendStatus.REQUEST_DETECTION,
        FDMBackendStatus.AGENT_CANCELLED,
        FDMBackendStatus.FDM_PASSED -> true
        FDMBackendStatus.IN_REVIEW -> false
    }

    /**
     * Falls back to rideStatus when backendStatus is null or yields no special text.
     */
    fun resolveStatusText(rideStatus: String, backendStatus: FDMBackendStatus?): String =
        backendStatus?.getSpecialStatusText(translationManager) ?: rideStatus
}
