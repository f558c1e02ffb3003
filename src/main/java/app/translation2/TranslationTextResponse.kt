/*
 * Gson model of a text translation reply that maps snake_case JSON fields. chatIndex and
 * isTranslated keep their Kotlin names and default to -1 and false.
 */
package app.translation2

import com.google.gson.annotations.SerializedName

data class TranslationTextResponse(

    @SerializedName("locale_original")
    private val localeOriginal: String? = null,

    @SerializedName("locale_translated")
    private val localeTranslated: String? = null,

    @SerializedName("original_text")
    val originalText: String? = null,

    @SerializedName("translated_text")
    val translatedText: String? = null,

    var chatIndex: Int = -1,

    var isTranslated: Boolean = false
)
