/*
 * Holds one option read from JSON. The key opt_name fills optText, and all three fields may be
 * null.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class ParamOptions(
    @SerializedName("opt_id")
    val optId: String? = null,

    @SerializedName("opt_name")
    val optText: String? = null,

    @SerializedName("opt_desc")
    val optDesc: String? = null

)
