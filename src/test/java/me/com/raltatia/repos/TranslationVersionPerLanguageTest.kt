package me.com.raltatia.repos

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import api.TranslationApi
import app.translation.StringResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import labels.LabelInfo
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preferences.AppPreferences
import retrofit2.Response
import java.util.Locale

/**
 * Each language keeps its own translations file, so each keeps its own version: a newer version
 * fetched in one language still reaches the other when the phone switches to it.
 */
@RunWith(RobolectricTestRunner::class)
class TranslationVersionPerLanguageTest {

    @Test
    fun aLanguageSwitchedToAfterAnUpdateGetsTheNewerFile() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val files = mapOf(
            "1/en" to """{"or":"or"}""", "1/ar" to """{"or":"أو 1"}""",
            "2/en" to """{"or":"or"}""", "2/ar" to """{"or":"أو 2"}"""
        )
        val server = object : TranslationApi {
            override suspend fun download(url: String) =
                Response.success(files.getValue(url.removePrefix("https://files/").removeSuffix(".json")).toResponseBody())
        }
        val texts = TranslationManagerImpl(
            false, CoroutineScope(Dispatchers.Unconfined), AppPreferences(app), StringResolver(app),
            server, LabelInfo.create()
        )
        val deviceLocale = Locale.getDefault()
        try {
            texts.loadTranslations("https://files/{v}/{locale}.json", "1", null, "en,ar")
            Locale.setDefault(Locale.ENGLISH)
            texts.refresh()
            Locale.setDefault(Locale("ar"))
            texts.refresh()
            assertEquals("أو 1", texts.getTranslation("or"))

            // Version 2 comes out while the phone is in English; later the user switches to Arabic.
            texts.loadTranslations(null, "2", null, null)
            Locale.setDefault(Locale.ENGLISH)
            texts.refresh()
            Locale.setDefault(Locale("ar"))
            texts.refresh()
            assertEquals("أو 2", texts.getTranslation("or"))
        } finally {
            Locale.setDefault(deviceLocale)
        }
    }
}
