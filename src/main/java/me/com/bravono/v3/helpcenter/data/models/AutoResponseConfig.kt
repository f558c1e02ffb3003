/*
 * Gson-mapped auto-response settings with English and Arabic messages and an enable flag. The
 * message is picked by a language flag that defaults to the device locale.
 */
package me.com.bravono.v3.helpcenter.data.models

import com.google.gson.annotations.SerializedName
import me.com.bravono.utils.LanguageUtils

open class AutoResponseConfig {

    @SerializedName("auto_response_message_en")
    open var autoResponseMessageEn: String? = null

    @SerializedName("auto_response_message_ar")
    open var autoResponseMessageAr: String? = null

    @SerializedName("is_auto_response_enabled")
    open var autoResponseEnabled: Boolean? = false

    fun localeAwareAutoResponseMessage(
        isArabic: Boolean = LanguageUtils.isArabicLocale(),
    ): String? {
        // No fallback: a missing message in the chosen language yields null, even if the other
        // language's message is set.
        return if (isArabic) {
            autoResponseMessageAr
        } else {
            autoResponseMessageEn
        }
    }
}
