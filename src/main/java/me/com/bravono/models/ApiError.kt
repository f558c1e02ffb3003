/*
 * Gson-parsed error payload whose optional description is readable only through
 * getDescriptionText.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class ApiError(
    @SerializedName("description")
    private val description: String?,
) {
    fun getDescriptionText() = description

    override fun toString(): String {
        return "Error(description=$description)"
    }
}
