/*
 * Describes one filter option read from JSON; remoteFilter defaults to true, while qlubOnly stays
 * null unless set.
 */
package sybelia

import com.google.gson.annotations.SerializedName

data class Options(
    @SerializedName("title") var title: String? = null,
    @SerializedName("optionValue") var optionValue: String? = null,
    @SerializedName("remoteFilter")var remoteFilter: Boolean = true,
    @SerializedName("translationKey")var translationKey: String? = null,
    @SerializedName("qlubOnly")var qlubOnly: Boolean? = null
)
