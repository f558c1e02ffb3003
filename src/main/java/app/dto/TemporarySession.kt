/*
 * Describes a session request body, and Gson maps each field to the snake_case JSON key named in
 * its SerializedName annotation.
 */
package app.dto

import com.google.gson.annotations.SerializedName

/**
 * Only imei and action must be given. The other optional fields default to null, and default Gson
 * settings leave null fields out of the JSON. The push token and os defaults are non-null, so they
 * are always written.
 */
data class TemporarySession(
        @SerializedName("imei")                     val imei: String,
        @SerializedName("phone")                    val phoneNumber: String?     = null,
        @SerializedName("region_code")              val regionCode: String?      = null,
        @SerializedName("push_notification_token")  val pushNotificationToken: String = "abc",
        @SerializedName("os")                       val os: String = "android",
        @SerializedName("new_phone")                val newPhone: String?      = null,
        @SerializedName("action")                   val action: String,
        @SerializedName("email")                    val email: String?         = null,
        @SerializedName("password")                 val password: String?      = null,
        @SerializedName("social_token")             val socialToken: String?   = null,
        @SerializedName("social")                   val social: String?        = null,
        @SerializedName("advertising_id")           val advertisingId: String? = null
)
