/*
 * Gson model of a page's sort state, held as three boolean flags.
 */
package app.geo.paging

import com.google.gson.annotations.SerializedName

data class SortX(
    @SerializedName("empty")
    val empty: Boolean,

    @SerializedName("sorted")
    val sorted: Boolean,

    @SerializedName("unsorted")
    val unsorted: Boolean
)
