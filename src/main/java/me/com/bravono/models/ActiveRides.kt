/*
 * Gson model wrapping the "rides" array; null when the key is absent.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class ActiveRides(@SerializedName("rides") val rides: ArrayList<Ride>? = null)
