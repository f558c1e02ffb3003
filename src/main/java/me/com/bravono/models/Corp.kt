/*
 * Wraps a CorpLimit read from the JSON field limit, which stays null when that field is missing.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class Corp(
    @JvmField
    @SerializedName("limit")
    val limit: CorpLimit? = null
)
