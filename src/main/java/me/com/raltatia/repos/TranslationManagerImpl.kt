/*
 * Keeps translations for the configured locale in preferences and refreshes them from a download
 * URL whose version and locale are filled in from a mutable label config. setConfig updates that
 * config, syncTranslations compares the configured version with the stored one and downloads in
 * the given coroutine scope, and the text and its version are written under a key derived from
 * subtitle and description. getTranslation and resolveErrorMessage parse the stored JSON on every
 * call and fall back to the string resolver when a key is missing. Calling setConfig before
 * syncTranslations matters, because the base URL, version and storage key all come from the
 * config.
 */
package me.com.raltatia.repos

import android.util.Log
import api.TranslationApi
import i18n.appendErrorCode
import i18n.cacheKey
import i18n.errorKey
import i18n.resolveLanguage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import labels.LabelInfo
import org.json.JSONObject
import preferences.AppPreferences
import app.translation.StringResolver
import strings.toDisplayText

internal class TranslationManagerImpl(
    private val debugEnabled: Boolean,

    private val coroutineScope: CoroutineScope,

    private val preferenceHelper: AppPreferences,

    private val resourceProvider: StringResolver,

    private val translationApiService: TranslationApi,

    private val translationConfigs: LabelInfo

) : TranslationManager {

    private suspend fun downloadTranslation(url: String): String {
        // Thrown errors and a missing body both become an empty string, which the caller treats as
        // nothing to save.
        val translations =
            Result.runCatching {
                translationApiService.download(url).body()?.string()
            }.getOrNull()

        return translations ?: ""
    }

    private fun getLocale(): String {
        return resolveLanguage(translationConfigs.subtitle, translationConfigs.description)
    }

    private fun getStoredVersion(): String {
        // With nothing stored the version reads as "1", so a configured version must be above 1 to
        // count as newer once translations exist.
        return preferenceHelper.getString(getPreferenceKey() + "-version", "1")
    }

    private fun loadLocalTranslations(): JSONObject {
        val translationsText = readStoredTranslations()

        logDebug("Local translation: $translationsText")

        return if (translationsText.isNotEmpty()) {
            // Malformed stored JSON yields an empty object, so every lookup then falls back to the
            // string resolver.
            runCatching {
                JSONObject(translationsText)
            }.getOrElse {
                JSONObject()
            }
        } else {
            JSONObject()
        }
    }

    private fun readStoredTranslations(): String {
        return preferenceHelper.getString(getPreferenceKey(), "")
    }

    private fun getConfiguredVersion(): String {
        return translationConfigs.title ?: ""
    }

    private fun buildDownloadUrl(version: String): String {
        // For example, a base of /t/{v}/{locale} with version 3 and locale L becomes /t/3/L.
        return getBaseUrl()
            .replace("{v}", version)
            .replace("{locale}", getLocale())
    }

    private fun getPreferenceKey(): String {
        return cacheKey(translationConfigs.subtitle, translationConfigs.description)
    }

    private fun getBaseUrl(): String {
        return translationConfigs.code ?: ""
    }

    // Picks the version to download; null means there is nothing to download.
    private fun chooseNewerVersion(
        currentVersion: String,
        newVersion: String,
        allowNull: Boolean,
    ): String? {
        // allowNull is true when translations are already stored. With an empty configured
        // version, nothing is downloaded then; otherwise the stored version is downloaded again.
        if (newVersion.isEmpty()) {
            return if (allowNull) null else currentVersion
        }

        // Any non-numeric version makes the choice null. For example, stored "1" and configured
        // "3" give "3". Stored "1" and configured "1" give null when translations exist, but "1"
        // when nothing is stored yet.
        val newerVersionNumber = newVersion.toIntOrNull() ?: return null
        val currentVersionNumber = currentVersion.toIntOrNull() ?: return null

        return when {
            newerVersionNumber > currentVersionNumber -> newVersion

            allowNull -> null

            else -> currentVersion
        }
    }

    private fun hasStoredTranslations(): Boolean {
        return preferenceHelper.getString(getPreferenceKey(), "").isNotEmpty()
    }

    private fun logDebug(message: String) {
        if (debugEnabled) Log.d(TranslationManagerImpl::class.java.simpleName, message)
    }

    private fun saveVersion(version: String) {
        preferenceHelper.putString(getPreferenceKey() + "-version", version)
    }

    private fun saveTranslations(translations: String) {
        preferenceHelper.putString(getPreferenceKey(), translations)
    }

    override fun setConfig(code: String?, title: String?, subtitle: String?, description: String?) {
        // Only non-null arguments overwrite their field, so passing null keeps the earlier value.
        with(translationConfigs) {
            if (title != null) {
                this.title = title
            }
            if (subtitle != null) {
                this.subtitle = subtitle
            }
            if (code != null) {
                this.code = code
            }
            if (description != null) {
                this.description = description
            }
        }

    }

    override fun resolveErrorMessage(
        serverMessage: String?,
        errorCode: String?,
        fallbackMessage: String?,
    ): String {
        val translations = loadLocalTranslations()

        val key = errorCode?.let(::errorKey)

        // With a code present, the stored translation comes first, then the fallback message, then
        // the resolver's string for the error key, each with the code appended. A null result
        // falls through to the generic server error.
        if (key != null && errorCode != null) {
            val result = when {
                translations.has(key) -> {
                    val translation = translations.getString(key)
                    translation.appendErrorCode(errorCode).toDisplayText()
                }

                fallbackMessage != null -> {
                    fallbackMessage.appendErrorCode(errorCode)?.toDisplayText()
                        ?: resourceProvider.resolveString(key).appendErrorCode(errorCode).toDisplayText()
                }

                else -> {
                    resourceProvider.resolveString(key).appendErrorCode(errorCode).toDisplayText()
                }
            }

            if (result != null) return result
        }

        return if (serverMessage != null) {
            // Here the server message is appended to the generic error text instead of an error
            // code.
            resourceProvider.resolveString("generic_server_error").appendErrorCode(serverMessage)
                ?: resourceProvider.resolveString("generic_server_error")
        } else {
            resourceProvider.resolveString("generic_server_error")
        }
    }

    override fun syncTranslations() {
        val configuredVersion = getConfiguredVersion()

        val versionToDownload =
            chooseNewerVersion(
                currentVersion = getStoredVersion(),
                newVersion = configuredVersion,
                allowNull = hasStoredTranslations()
            )

        logDebug("Translation to download: $versionToDownload")

        // The version checks run synchronously; only the network call and the writes happen inside
        // the coroutine.
        if (versionToDownload.isNullOrEmpty()) return

        val url = buildDownloadUrl(versionToDownload)

        logDebug("Url to download translation: $url")

        // A missing base URL stops the sync, even when a newer version was chosen.
        if (url.isEmpty()) return

        coroutineScope.launch {
            val translations = downloadTranslation(url)

            logDebug("Translation response: $translations")

            if (translations.isEmpty()) return@launch

            // Version and text are saved only after a non-empty response, so a failed download
            // leaves the old pair intact.
            saveVersion(versionToDownload)

            saveTranslations(translations)
        }
    }

    override fun getTranslation(key: String): String {
        if (key.isEmpty()) return key

        val translations = loadLocalTranslations()

        return if (translations.has(key)) {
            logDebug("Translation found for key: $key")
            val translation = translations.getString(key)
            translation.toDisplayText()
        } else {
            logDebug("Translation not found for key: $key")
            resourceProvider.resolveString(key).toDisplayText()
        }
    }
}
