/*
 * Gson maps the JSON key "message" into this nullable field, which stays null when the key is
 * absent.
 */
package app.password

import com.google.gson.annotations.SerializedName

data class VerifyPasswordModel(

    @SerializedName("message") var message: String? = null

)
