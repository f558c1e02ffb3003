/*
 * Gson model of one page of TenantHistoryItem entries with its paging metadata: page index and
 * size, element counts on this page and overall, total pages, first and last flags, and the nested
 * Pageable and SortX blocks.
 */
package app.geo.paging

import com.google.gson.annotations.SerializedName

data class TenantHistory(
    @SerializedName("content")
    val content: List<TenantHistoryItem>,

    @SerializedName("empty")
    val empty: Boolean,

    @SerializedName("first")
    val first: Boolean,

    @SerializedName("last")
    val last: Boolean,

    @SerializedName("number")
    val number: Int,

    @SerializedName("number_of_elements")
    val numberOfElements: Int,

    @SerializedName("pageable")
    val pageable: Pageable,

    @SerializedName("size")
    val size: Int,

    @SerializedName("sort")
    val sort: SortX,

    @SerializedName("total_elements")
    val totalElements: Int,

    @SerializedName("total_pages")
    val totalPages: Int
)
