/*
 * Converts the platform's default locale list into an AppLocaleList and caches it under a lock,
 * and parses language tags into Locale objects, logging an error when a tag resolves to "und".
 */
package app.locale

import android.os.LocaleList
import android.util.Log
import java.util.Locale

class AndroidLocaleProvider: LocaleProvider {

    private val lock = Any()

    private var lastLocaleList: LocaleList? = null
    private var cachedLocaleList: AppLocaleList? = null

    override fun currentLocaleList(): AppLocaleList {
        // This is read outside the lock. The identity check below then decides whether this call
        // rebuilds the cache.
        val androidLocales = LocaleList.getDefault()

        synchronized(lock) {
            val result = cachedLocaleList

            // The cached list is reused only while the platform returns the same instance.
            if (result != null && androidLocales === lastLocaleList) {
                return result
            } else {
                // AppLocale wrappers are added in the platform's order, so index 0 stays the
                // primary locale.
                val newList = ArrayList<AppLocale>(androidLocales.size())
                for (i in 0 until androidLocales.size()) {
                    newList.add(AppLocale(androidLocales[i]))
                }
                val newResult = AppLocaleList(newList)

                lastLocaleList = androidLocales
                cachedLocaleList = newResult

                return newResult
            }
        }
    }

    override fun parseLanguageTag(languageTag: String) =
        Locale.forLanguageTag(languageTag).also {
            // Ill-formed input, such as "en_US", still returns the resolved Locale; only the error
            // is logged.
            if (it.toLanguageTag() == "und") {
                Log.e(
                    LocaleLog.tag(),
                    "The language tag " +
                        "$languageTag is not well-formed. " +
                        "Locale is resolved to Undetermined. " +
                        "Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'."
                )
            }
        }
}
