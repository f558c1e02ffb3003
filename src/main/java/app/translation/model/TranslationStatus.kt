/*
 * Three translation states, each carrying a date string, for exhaustive when-matching.
 */
package app.translation.model

sealed interface TranslationStatus {
    data class NotTranslate(val date: String) : TranslationStatus
    data class Translate(val date: String) : TranslationStatus
    data class TranslatePartial(val date: String) : TranslationStatus
}
