/*
 * Maps a provider name, compared case-insensitively, to a card icon index, with null or unknown
 * names getting the Master icon.
 */
package me.com.bravono.v2.common.utils

import me.com.synetra.theme.common.ComponentIndices
import java.util.Locale

object CardTypeMapper {

  /**
   * Return card icon based on provider name
   */
  fun toCardType(providerName: String?): Int {
    return when (providerName?.uppercase(Locale.ROOT)) {
      "VISA" -> ComponentIndices.VISA_ICON
      "MASTER", "MASTERCARD" -> ComponentIndices.MASTER_ICON
      "MADA" -> ComponentIndices.MADA_ICON
      else -> ComponentIndices.MASTER_ICON
    }
  }
}
