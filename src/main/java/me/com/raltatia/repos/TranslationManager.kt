package me.com.raltatia.repos

/**
 * Gives the app's texts by key: from the translations file downloaded for the current locale, else
 * from the app's own string resources, else the key itself.
 */
interface TranslationManager {

    /**
     * code is the URL template of the translations file, title its version, subtitle the country
     * acronym and description the languages that have a file. A null leaves the value as it is.
     */
    fun setConfig(code: String?, title: String?, subtitle: String?, description: String?)

    fun resolveErrorMessage(serverMessage: String?, errorCode: String?, fallbackMessage: String?): String

    /** Downloads the translations file when the configured version is newer than the stored one. */
    fun syncTranslations()

    fun getTranslation(key: String): String

    fun translate(key: String?): String = getTranslation(key ?: "")

    fun getString(key: String?): String = getTranslation(key ?: "")

    operator fun get(key: String?): String = getTranslation(key ?: "")

    fun refresh() = syncTranslations()

    fun loadTranslations(url: String?, version: String?, countryAcronym: String?, availableFiles: String?) =
        setConfig(url, version, countryAcronym, availableFiles)

    fun getErrorMessage(statusCode: String?, errorCode: String?, errorMessage: String?): String =
        resolveErrorMessage(statusCode, errorCode, errorMessage)
}
