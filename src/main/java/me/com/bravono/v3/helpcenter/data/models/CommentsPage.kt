/*
 * Holds one Gson-read page of comments with its paging fields, and inherits the auto-response
 * settings that the mapper copies onto the ticket.
 */
package me.com.bravono.v3.helpcenter.data.models

import com.google.gson.annotations.SerializedName

class CommentsPage : AutoResponseConfig() {
    @SerializedName("comments")
    var comments: List<Comments?>? = null

    @SerializedName("next_page")
    var nextPage: String? = null
        /**
         * Only Gson, through reflection, writes these paging fields.
         */
        private set

    @SerializedName("previous_page")
    var previousPage: String? = null
        private set

    @SerializedName("count")
    var count: String? = null
        private set
}
