/*
 * Holds two text keys for the tabby payment method, read from snake_case JSON names by Gson.
 */
package me.com.bravono.v2.common.model

import com.google.gson.annotations.SerializedName

data class PaymentMethodDescriptionsModel(
        @SerializedName("tabby_introduction_key")
        val tabbyIntroductionKey: String,
        @SerializedName("tabby_description_key")
        var tabbyDescriptionKey: String
) {

  /**
   * Prints both keys in declaration order, matching the data class's generated format.
   */
  override fun toString(): String {
    return "PaymentMethodDescriptionsModel(" +
            "tabbyIntroductionKey=$tabbyIntroductionKey, " +
            "tabbyDescriptionKey=$tabbyDescriptionKey)"
  }
}
