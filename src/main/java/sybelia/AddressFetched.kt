/*
 * Holds an optional AddressV2 with a confirmDestination flag, defaulting to null and false.
 */
package sybelia

import me.com.bravono.v2.common.model.AddressV2

data class AddressFetched(
  val confirmDestination: Boolean = false,
  val addressV2: AddressV2? = null
)
