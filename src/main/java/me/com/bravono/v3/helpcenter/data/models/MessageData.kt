/*
 * Describes one help-center chat message for display: its styled text, attachment URIs and
 * optional ticket, screen and ride references.
 */
package me.com.bravono.v3.helpcenter.data.models

import android.net.Uri
import androidx.compose.ui.text.AnnotatedString

/**
 * reopenAttempts defaults to an empty string, unlike the other optional strings, which default to
 * null.
 */
data class MessageData(
    val _id: String,
    val author: String,
    val dateTime: Pair<String, String>,
    val message: AnnotatedString,
    val attachments: List<Uri> = emptyList(),
    val screenName: String? = null,
    val screenID: String? = null,
    val reopenTicketLimit: String? = null,
    val reopenAttempts: String? = "",
    val rideID: String? = null,
    val zendeskTicketStatus: String? = null,
    val isSentByUser: Boolean,
    val zendeskId: String = "",
    val zendeskRequesterId: String = ""
)
