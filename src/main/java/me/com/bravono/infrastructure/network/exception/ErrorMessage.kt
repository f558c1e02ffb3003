/*
 * Exception whose error field Gson fills from the JSON "error" key.
 */
package me.com.bravono.infrastructure.network.exception

import com.google.gson.annotations.SerializedName

class ErrorMessage: Exception() {
    @SerializedName("error")
    var error: String = ""

}
