/*
 * Lists every action the report-an-issue screen can raise, each a data object or a data class
 * carrying its payload. The interface is sealed, so a `when` over these actions can cover every
 * case without an `else` branch.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import android.graphics.Bitmap
import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.infrastructure.network.response.helpcenter.ScreenDetails
import java.io.File

sealed interface ReportIssueAction {
    data class OnSetCameraVisibility(val status: Boolean): ReportIssueAction
    data object OnAddNewImage: ReportIssueAction
    /**
     * The bitmap is nullable, so this action can be built without an image.
     */
    data class OnRemoveImageClicked(val bitmap: Bitmap?): ReportIssueAction
    /**
     * Each half of the pair may be null on its own, so a bitmap can arrive without a file or the
     * reverse.
     */
    data class SetBitmapAndFile(val image: Pair<Bitmap?, File?>): ReportIssueAction
    data class SetRideId(val rideId: String?): ReportIssueAction
    data class SetReportItems(val items: Items): ReportIssueAction
    data object OnSubmitIssueClicked: ReportIssueAction
    data class OnUpdateMessage(val text: String): ReportIssueAction
    data class SetSelectMediaBottomSheet(val status: Boolean): ReportIssueAction
    data class SetScreenDetails(val details: ScreenDetails?): ReportIssueAction
    /**
     * The data argument defaults to null, so an event can be sent by name alone.
     */
    data class OnEventTracking(val event: String, val data: String? = null): ReportIssueAction
    data class OnCategoryClicked(val item: ReportItem): ReportIssueAction
    data object OnAddAttachmentClicked : ReportIssueAction
    data object OnHomeClicked : ReportIssueAction
    data object OnBackClicked : ReportIssueAction
    data object ResetSubmitIssueState : ReportIssueAction
    data class OnStartActivityForItems(val items: Items) : ReportIssueAction
    /**
     * The items argument defaults to null, so `OnSetOpenScreenItem()` is valid with no argument.
     */
    data class OnSetOpenScreenItem(val items: Items? = null) : ReportIssueAction
    data class OnCallEmergencyClicked(val number: String) : ReportIssueAction
    data object OnCallSupportClicked : ReportIssueAction
    data object OnClearOpenScreenItem : ReportIssueAction
    data object SelectFromCamera : ReportIssueAction
    data object SelectFromGallery : ReportIssueAction
}
