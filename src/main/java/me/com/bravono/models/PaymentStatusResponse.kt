/*
 * Gson-mapped payment outcome with optional balance, card record, success flag and message; every
 * field defaults to null.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

import me.com.bravono.infrastructure.database.HyperPayCardRecord

data class PaymentStatusResponse(
  @SerializedName("balance") val balance: Balance? = null,
  @SerializedName("card") val card: HyperPayCardRecord? = null,
  /** Payment status */
  @SerializedName("payament_success") val payamentSuccess: Boolean? = null,
  @SerializedName("message") val message: String? = null
)
