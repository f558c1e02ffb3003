/*
 * Holds one immutable snapshot of what the issue-submission screen shows: its texts, attached
 * bitmaps, limits, visibility and enable flags, and network status.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import android.graphics.Bitmap
import kotlin.reflect.KProperty

/**
 * As a data class, equality compares all twenty fields, and copy() builds each changed state.
 * addImageEnabled is nullable, so it has a third value, null, besides true and false.
 */
data class SubmitIssueState(
    val screenTitle: String,
    val categoryTitle: String,
    val hintText: String,
    val messageText: String,
    val addAttachmentText: String,
    val submitButtonText: String,
    val addImageEnabled: Boolean?,
    val imageBitmap: List<Bitmap>,
    val uploadLimitReached: String,
    val buttonEnabled: Boolean,
    val characterLimit: Int,
    val maxAttachmentCount: Int,
    val selectMediaBottomSheet: Boolean,
    val selectMediaTitle: String,
    val showCamera: Boolean,
    val attachmentAllowed: Boolean,
    val cameraTexts: Triple<String, String, String>,
    val showAddAttachment: Boolean,
    val showMessageBox: Boolean,
    val isNetworkConnected: Boolean
) {
    // Lets the state be used as a property delegate that yields itself.
    operator fun getValue(thisRef: Nothing?, property: KProperty<*>): SubmitIssueState = this
}
