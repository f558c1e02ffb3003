/*
 * Mutable holder for an English and an Arabic text, both private and reached only through the
 * getter and setter pairs.
 */
package me.com.bravono.models

data class TranslationModel (
    private var english: String? = null,
    private var arabic: String? = null
    ){
    override fun toString(): String {
        return "TranslationModel(en=$english, ar=$arabic)"
    }

    fun getEnglishText() = english

    fun getArabicText() = arabic

    fun setEnglishText(text: String?) {
        english = text
    }

    fun setArabicText(text: String?) {
        arabic = text
    }

}
