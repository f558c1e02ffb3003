/*
 * Maps a ticket status string to a pair of a label, which the text function looks up by key, and a
 * MessageStatus.
 */
package me.com.bravono.v3.helpcenter.data.models

import kotlin.Pair
import me.com.bravono.v3.helpcenter.presentation.ui.components.MessageStatus

fun mapStatus(zendeskStatus: String?, text: (String) -> String): Pair<String, MessageStatus> {
    // Matching ignores case, so null, blank, "new" and "open" all give OPEN, and any other
    // unmatched value, such as "pending", gives IN_PROGRESS.
    return if (zendeskStatus.isNullOrBlank() || zendeskStatus.equals("new", ignoreCase = true) || zendeskStatus.equals("open", ignoreCase = true)) {
        Pair(text("open"), MessageStatus.OPEN)
    } else if (zendeskStatus.equals("solved", ignoreCase = true) || zendeskStatus.equals("closed", ignoreCase = true)) {
        Pair(text("resolved"), MessageStatus.RESOLVED)
    } else {
        Pair(text("status_in_progress"), MessageStatus.IN_PROGRESS)
    }
}
