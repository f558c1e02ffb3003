/*
 * Gson-mapped promotion error whose nullable description and messages are exposed as plain Java
 * fields.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class PromotionError(
  @JvmField @SerializedName("description") val description: String? = null,
  @JvmField @SerializedName("messages") val messages: Messages? = null
)
