/*
 * Models an error body, with code, message and status code decoded from JSON by Gson.
 */
package me.com.veldanex.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only message is public. Code and statusCode stay private and are visible only through toString,
 * equals or reflection.
 */
@Parcelize
data class VeldaNexError(
    @SerializedName("code")
    private val code: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("statusCode")
    private val statusCode: String? = null
) : Parcelable
