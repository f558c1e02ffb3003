/*
 * Gson-mapped error payload whose toString prints only the description.
 */
package app.support

import com.google.gson.annotations.SerializedName

data class ApiError(
    @SerializedName("description") val description: String,
) {
    override fun toString(): String = "Error(description=$description)"
}
