package me.com.bravono.infrastructure.firebase

import android.content.Context
import android.content.res.Resources
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.preferences.PreferencesStore
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiError
import me.com.bravono.network.retrofit.api.ApiResponse
import me.com.bravono.network.retrofit.endpoints.FileEndpoints
import me.com.bravono.infrastructure.service.utils.core.ConnectivityUtils
import me.com.bravono.onboarding.utlis.concatKey
import me.com.bravono.onboarding.utlis.formatTranslation
import me.com.bravono.utils.LocaleUtils
import me.com.bravono.utils.Utils
import okhttp3.ResponseBody
import org.json.JSONObject

class TranslationManagerImp(val context: Context) : TranslationManager {

    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope, so later fetches still run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var translations: JSONObject? = null

    // Stores the downloaded translations file under the given locale key
    private fun translationsCallback(key: String): ApiCallback<ResponseBody> = object : ApiCallback<ResponseBody> {
        override fun onSucceed(apiResponseData: ApiResponse<out ResponseBody>) {
            try {
                val content = apiResponseData.body?.string()
                if (!content.isNullOrEmpty()) {
                    // An empty, null or non-JSON body is ignored, so the translations stored earlier
                    // for this locale are kept.
                    JSONObject(content)
                    PreferencesStore.put(key, content)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getErrorMessage(error: ApiError?, code: Int?): String? {
        val key = error?.code?.let { "error_".concatKey(it) }

        // Read from preferences only while nothing is cached here. A later download or locale
        // change is not picked up by this instance.
        if (translations == null) {

            translations = loadCachedTranslations()
        }
        translations?.let { json ->
            key?.let { k ->
                if (json.has(k)) {
                    json.getString(k).formatTranslation(error?.code)
                } else {
                    error?.message?.formatTranslation(error?.code)
                        ?: getStringResource(k)?.formatTranslation(error?.code)
                }
            } ?: if (code != null) {
                getStringResource("generic_server_error")?.formatTranslation(code.toString())
                    ?: getStringResource("generic_server_error")
            } else {
                getStringResource("generic_server_error")
            }
        }?.let { return it }

        // Reached only when no stored translations could be loaded.
        return getStringResource(key)?.formatTranslation(error?.code.toString())
    }

    override fun getTranslation(key: String?): String? {
        if (translations == null) {
            translations = loadCachedTranslations()
        }
        return translations?.let { json ->
            key?.let { k ->
                json.takeIf { it.has(k) }?.getString(k) ?: getStringResource(k)
            }
        } ?: getStringResource(key)
    }

    override fun fetchRemoteTranslations() {
        scope.launch {
            if (!ConnectivityUtils.isOnline(context)) return@launch
            val prefs = PreferencesStore
            val firebaseRc = FirebaseRemoteConfig.getInstance()
            val miliSecond = RemoteConfigProvider.getTimeout(false, firebaseRc)
            val task = RemoteConfigProvider.fetchWithTimeout(firebaseRc, miliSecond)
            if (!task.first) return@launch
            if (!RemoteConfigProvider.activate(firebaseRc)) return@launch
            val remoteVersion = RemoteConfigProvider.getString("translations_file_version")

            // A blank remote version means download only if this locale has nothing stored, using
            // the stored version or "1".
            val version = if (remoteVersion.isEmpty()) {
                if (hasStoredTranslations(prefs)) return@launch
                PreferencesStore.getString(versionKey, "1") ?: "1"
            } else {
                // A non-numeric version ends this fetch.
                val remote = remoteVersion.toIntOrNull() ?: return@launch
                val stored = (PreferencesStore.getString(versionKey, "1") ?: "1").toInt()
                // The new version is saved before the download. With stored 1 and remote 3, "3" is
                // saved and v3 is requested. If that download fails, 3 is not greater than 3, so
                // it is retried only while this locale has nothing stored.
                if (remote > stored) {
                    PreferencesStore.put(versionKey, remote.toString())
                    remote.toString()
                } else {
                    if (hasStoredTranslations(prefs)) return@launch
                    stored.toString()
                }
            }

            downloadTranslations(true, version)
        }
    }

    /**
     * Evaluated on every access, so it follows the locale active at that moment.
     */
    private val prefsKey: String
        get() = if (LocaleUtils.isArabic()) "PREFS_TRANSLATIONS_AR" else "PREFS_TRANSLATIONS_EN"

    // Each locale keeps the version of its own stored translations file
    private val versionKey: String
        get() = "DYNAMIC_TRANSLATIONS_VERSION_" + prefsKey

    private fun hasStoredTranslations(prefs: PreferencesStore): Boolean =
        prefs.getString(prefsKey)?.length ?: 0 > 0

    private fun downloadTranslations(requireVersionMatch: Boolean, version: String) {
        // With false nothing is downloaded. The only caller passes true.
        if (!requireVersionMatch) return

        val key = prefsKey
        FileEndpoints().download(buildTranslationsUrl(version), translationsCallback(key))
    }

    private fun loadCachedTranslations(): JSONObject? =
        PreferencesStore.getString(prefsKey)
            ?.takeIf { it.isNotEmpty() }
            ?.let { JSONObject(it) }

    private fun getStringResource(key: String?): String? {
        if (key == null) return null
        val resourceId = context.resources.getIdentifier(key, "string", context.packageName)
        // getIdentifier returns 0 when no string resource has this name.
        if (resourceId == 0) return null
        return try {
            context.resources.getString(resourceId)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
            null
        }
    }

    private fun buildTranslationsUrl(version: String): String {
        // Fills the {v} and {locale} placeholders of the remote URL template.
        return RemoteConfigProvider.getString("translations_file_url").replace("{v}", version)
            .replace("{locale}", Utils.locale())
    }
}
