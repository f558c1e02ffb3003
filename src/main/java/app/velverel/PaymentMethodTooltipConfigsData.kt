/*
 * Gson model of tooltip settings: an enabled flag, an optional frequency, start and expiry
 * timestamps kept as strings, and a content key.
 */
package app.velverel

import com.google.gson.annotations.SerializedName

data class PaymentMethodTooltipConfigsData(
    @SerializedName("is_enabled") val isEnabled: Boolean,
    @SerializedName("frequency_time") var frequencyTime: Int?,
    @SerializedName("start_date_timestamp") var startDateTimestamp: String,
    @SerializedName("expiry_timestamp") var expiryTimestamp: String,
    @SerializedName("content_key") var contentKey: String
)
