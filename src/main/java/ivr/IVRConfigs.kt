/*
 * Holds IVR polling and attempt settings parsed by Gson, with each field mapped to its snake_case
 * JSON key.
 */
package ivr

import com.google.gson.annotations.SerializedName

/**
 * Because every field has a default, a key missing from the JSON keeps 0, or null for status.
 */
data class IVRConfigs(
    @SerializedName("ivr_polling_count")
    val ivrPollingCount: Int? = 0,

    @SerializedName("ivr_polling_start_time")
    val ivrPollingStartTime: Int? = 0,

    @SerializedName("ivr_polling_time_interval")
    val ivrPollingTimeInterval: Int? = 0,

    @SerializedName("ivr_time_interval")
    val ivrTimeInterval: Int? = 0,

    @SerializedName("remaining_attempts")
    val remainingAttempts: Int? = 0,

    @SerializedName("remaining_exhaust_time")
    val remainingExhaustTime: Int? = 0,

    @SerializedName("status")
    val status: String? = null,
)
