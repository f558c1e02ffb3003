/*
 * Holds one app rating prompt configuration, filled by Gson from JSON whose keys are given by the
 * SerializedName annotations; every field is nullable and defaults to null, so keys absent from
 * the JSON stay null.
 */
package app.phone

import com.google.gson.annotations.SerializedName

/**
 * Gson matches each field by its annotated key rather than the Kotlin name, so the JSON must use
 * exactly those spellings; weeklyMax and monthlyMax stay null when missing, not zero.
 */
data class AppRatingConfig(
    @SerializedName("trigger_type")
    var triggerType: String? = null,
    @SerializedName("trigger_event")
    var triggerEvent: String? = null,
    @SerializedName("image_url_android")
    var imageUrlAndroid: String? = null,
    @SerializedName("title_key")
    var titleKey: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("positive_button_text_key")
    var positiveButtonTextKey: String? = null,
    @SerializedName("negetive_button_text_key")
    var negativeButtonTextKey: String? = null,
    @SerializedName("weekly_max")
    var weeklyMax: Int? = null,
    @SerializedName("monthly_max")
    var monthlyMax: Int? = null
) {
    /**
     * Overrided function of Object superclass
     * */
    override fun toString(): String {
        return "AppRatingRemoteConfigModel(" +
                "triggerType=$triggerType, " +
                "triggerEvent=$triggerEvent, " +
                "imageUrlAndroid=$imageUrlAndroid, " +
                "titleKey=$titleKey, " +
                "description=$description, " +
                "positiveButtonTextKey=$positiveButtonTextKey, " +
                "negetiveButtonTextKey=$negativeButtonTextKey, " +
                "weeklyMax=$weeklyMax, " +
                "monthlyMax=$monthlyMax)"
    }
}
