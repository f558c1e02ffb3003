/*
 * Gson-mapped country entry with an acronym and a name, both nullable.
 */
package me.com.bravono.infrastructure.network.response.config

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("acronym")
    val acronym: String? = null,
    @SerializedName("name")
    val name: String? = null
)
