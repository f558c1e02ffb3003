/*
 * Holds help-center chat settings that Gson fills from the snake_case JSON names. It also picks
 * the Arabic or English version of the two configurable messages.
 */
package me.com.bravono.v3.helpcenter.data.models

import com.google.gson.annotations.SerializedName
import me.com.bravono.utils.LanguageUtils

data class HelpCenterConfigs(
    @SerializedName("allowed_attachments_count")
    val allowedAttachmentsCount: Int? = 3,

    @SerializedName("characters_limit")
    val charactersLimit: Int? = 500,

    @SerializedName("consecutive_reply_count")
    val consecutiveReplyCount: Int? = 3,

    @SerializedName("message_ar")
    val messageAR: String? = null,

    @SerializedName("message_en")
    val messageEN: String? = null,

    @SerializedName("shortcuts_positions")
    val shortcutsPositions: List<String>? = listOf(),

    @SerializedName("reopen_message_en")
    val reopenMessageEn: String? = null,

    @SerializedName("reopen_message_ar")
    val reopenMessageAr: String? = null
) {
    /**
     * The default argument reads the locale again on every call. If the chosen language's field is
     * null, the result is null, with no fallback to the other language.
     */
    fun getMessage(isArabic: Boolean = LanguageUtils.isArabicLocale()) =
        if (isArabic) messageAR else messageEN

    /**
     * Uses the same language choice as getMessage, applied to the reopen messages.
     */
    fun getReopenMessage(isArabic: Boolean = LanguageUtils.isArabicLocale()) =
        if (isArabic) reopenMessageAr else reopenMessageEn
}
