/*
 * Gson model describing which page a response covers: offset, page number and size, paged and
 * unpaged flags, and sort state.
 */
package app.geo.paging

import com.google.gson.annotations.SerializedName

data class Pageable(
    @SerializedName("offset")
    val offset: Int,

    @SerializedName("page_number")
    val pageNumber: Int,

    @SerializedName("page_size")
    val pageSize: Int,

    @SerializedName("paged")
    val paged: Boolean,

    @SerializedName("sort")
    val sort: SortX,

    @SerializedName("unpaged")
    val unPaged: Boolean
)
