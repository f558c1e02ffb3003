/*
 * Names a filter and holds its Options, a mutable list that starts empty rather than null.
 */
package sybelia

import com.google.gson.annotations.SerializedName

data class SybeLiaFilters(
    @SerializedName("filterName") var filterName: String? = null,
    @SerializedName("name_key") var nameKey: String? = null,
    @SerializedName("options") var options: ArrayList<Options> = ArrayList())
