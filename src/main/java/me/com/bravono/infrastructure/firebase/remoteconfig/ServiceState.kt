/*
 * Holds the Gson-mapped service state: an optional resume_at string plus the country codes and
 * city codes checked for availability.
 */
package me.com.bravono.infrastructure.firebase.remoteconfig

import com.google.gson.annotations.SerializedName

data class ServiceState(
    @SerializedName("resume_at") var resumeAt: String? = null,
    @SerializedName("countries") var countries: ArrayList<String> = arrayListOf(),
    @SerializedName("cities") var cities: ArrayList<String> = arrayListOf(),
)
