/*
 * Provides a translation manager that ignores configuration, sync and error messages, and passes
 * every non-empty key straight to the string resolver.
 */
package me.com.raltatia.repos

import app.translation.StringResolver

class NoOpTranslationManager(private val resourceProvider: StringResolver) : TranslationManager {
    override fun setConfig(
        code: String?,
        title: String?,
        subtitle: String?,
        description: String?,
    ) {
    }

    override fun resolveErrorMessage(
        serverMessage: String?,
        errorCode: String?,
        fallbackMessage: String?,
    ): String {
        // Error resolution always yields an empty string here, whatever codes or messages are
        // passed.
        return ""
    }

    override fun syncTranslations() {

    }

    override fun getTranslation(key: String): String {
        // An empty key is returned unchanged; any other key is resolved only through the resolver,
        // with no cached translations consulted.
        return if (key.isEmpty()) key else resourceProvider.resolveString(key)
    }
}
