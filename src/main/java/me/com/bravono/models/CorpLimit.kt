/*
 * Carries the limit type and balance as raw JSON strings, so any numeric use of balance must parse
 * it first.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class CorpLimit(
    @JvmField
    @SerializedName("type")
    val type: String? = null,
    @JvmField
    @SerializedName("balance")
    val balance: String? = null
)
