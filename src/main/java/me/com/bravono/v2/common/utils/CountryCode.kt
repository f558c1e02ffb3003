/*
 * Value type pairing a country code string with its Locale.
 */
package me.com.bravono.v2.common.utils

import java.util.Locale

data class CountryCode(val iso3CountryCode: String, val locale: Locale)
