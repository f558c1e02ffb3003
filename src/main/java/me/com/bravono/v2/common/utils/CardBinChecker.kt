package me.com.bravono.v2.common.utils

import me.com.synetra.theme.common.ComponentIndices
import me.com.bravono.v2.common.utils.TextUtils2.isNotEmptyOrNullString

/**
 * Detects the card vendor from the card number prefix
 */
class CardBinChecker() {

  /**
   * Keys are card-number prefixes. Mada prefixes are added at runtime and may replace a built-in
   * key with the same text.
   */
  private val configsByPrefix = HashMap<String, CardConfig>();

  init {
    registerDefaults()
  }

  private fun registerDefaults() {
    configsByPrefix["4"] = CardConfig(ComponentIndices.VISA_ICON, VISA_VENDOR)
    configsByPrefix["51"] = CardConfig(2131231375, MASTER_VENDOR)
    configsByPrefix["52"] = CardConfig(2131231375, MASTER_VENDOR)
    configsByPrefix["53"] = CardConfig(2131231375, MASTER_VENDOR)
    configsByPrefix["54"] = CardConfig(2131231375, MASTER_VENDOR)
    configsByPrefix["55"] = CardConfig(2131231375, MASTER_VENDOR)
  }

  @Suppress("MagicNumber")
  fun findConfig(cardNumber: String, vendors: ArrayList<String>?): CardConfig? {
    // A key matches when the input starts with it or it starts with the input. A partial entry such
    // as "5" therefore matches every key starting with "5", and an empty input matches every key.
    val prefixes = matchingPrefixes(cardNumber, configsByPrefix)
    // prefer mada when prefixes overlap, e.g. cards starting with "5"
    val config = prefixes.fold(null) { acc: CardConfig?, s: String ->
      return@fold when (configsByPrefix[s]?.vendorName) {
        MADA_VENDOR -> configsByPrefix[s]
        else -> acc
      }
    } ?: prefixes.firstOrNull()?.let { configsByPrefix[it] }
    // The match is returned only if its vendor is in the accepted list. A null list rejects every
    // match.
    if (isVendorAllowed(config, vendors)) {
      return config
    }
    // read prefix for range of cards - mastercard 2
    if (matchesRange(cardNumber, 2221..2720)) {
      return CardConfig(2131231375, MASTER_VENDOR)
    }
    return null
  }

  fun matchesRange(input: String, range: IntRange): Boolean {
    return range.map { it.toString() }.any {
      input.startsWith(it) || it.startsWith(input)
    }
  }

  /**
   * Needs a non-null config with a non-blank vendor name that is present in a non-null vendor
   * list.
   */
  fun isVendorAllowed(config: CardConfig?, vendors: ArrayList<String>?) = config != null && config.vendorName.isNotEmptyOrNullString && vendors != null && vendors.contains(config.vendorName)

  private fun matchingPrefixes(
    input: String, map: HashMap<String, CardConfig>
  ): List<String> = map.keys.filter { input.startsWith(it) || it.startsWith(input) }

  /**
   * A null list is ignored. Each prefix is mapped to the mada icon and vendor.
   */
  fun addMadaPrefixes(prefixes: List<String>?) {
    prefixes?.forEach {
      configsByPrefix[it] = CardConfig(ComponentIndices.MADA_ICON, MADA_VENDOR)
    }
  }

  companion object {
    const val MADA_VENDOR = "mada"
    const val VISA_VENDOR = "visa"
    const val MASTER_VENDOR = "master"
  }

  data class CardConfig(
    var drawableId: Int, var vendorName: String
  )
}
