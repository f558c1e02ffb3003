/*
 * Gson model for one inbox page: its items, an optional error and the page count, read from either
 * pages_count or page_count.
 */
package helpcenter

import com.google.gson.annotations.SerializedName
import app.support.ApiError as Error
import me.com.bravono.infrastructure.network.response.helpcenter.InboxItem

data class SupportInboxResponse (
    @SerializedName("inbox_items")
    val inboxItems: ArrayList<InboxItem>,

    @SerializedName(value = "pages_count", alternate = ["page_count"])
    val pagesCount: Int?,

    @SerializedName("error")
    val error: Error?
)
