/*
 * Gson wrapper for the passenger_profile_upgrade settings, held in one mutable, non-null field
 * with no default.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class ProfileConfigs(
  @SerializedName("passenger_profile_upgrade") var PassengerProfileUpgrade: PassengerProfileUpgrade
)
