/*
 * Builds and caches one process-wide TranslationManager. getInstance creates a throwaway provider
 * and reads its lazy manager, which is either a NoOpTranslationManager fed by a StringResolver
 * over local string resources, or a TranslationManagerImpl wired to a Retrofit TranslationApi,
 * AppPreferences, LabelInfo and an IO coroutine scope. The companion's volatile field keeps the
 * result, so later calls return it without building anything.
 */
package app.translation

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import android.annotation.SuppressLint
import android.content.Context
import api.TranslationApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import labels.LabelInfo
import me.com.raltatia.repos.NoOpTranslationManager
import me.com.raltatia.repos.TranslationManager
import me.com.raltatia.repos.TranslationManagerImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import preferences.AppPreferences
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/** Provider for TranslationManager instance */
class TranslationManagerProvider
/**
 * Private, so providers only come from getInstance, and each one exists just long enough to
 * produce a manager.
 */
private constructor(
        private val context: Context,
        private val useLocalResources: Boolean,
        private val debugLogging: Boolean
) {

    companion object {
        @SuppressLint("StaticFieldLeak") // danger of context leak
        @Volatile
        private var instance: TranslationManager? = null

        /**
         * Get or create a singleton TranslationManager instance
         *
         * @param context The Android context
         * @param useLocalResources Whether to use local resources (default: false)
         * @param debugLogging Enable debug logging (default: false)
         * @return The singleton TranslationManager instance
         */
        fun getInstance(
                context: Context,
                useLocalResources: Boolean = false,
                debugLogging: Boolean = false
        ): TranslationManager {
            // Double-checked locking: the unsynchronized read serves the fast path, and the second
            // check inside synchronized stops two threads from both building a manager. Once a
            // manager exists, later arguments are ignored, so the first caller's useLocalResources
            // and debugLogging decide it for the process.
            return instance ?: synchronized(this) {
                instance ?: TranslationManagerProvider(
                    context = context,
                    useLocalResources = useLocalResources,
                    debugLogging = debugLogging
                ).manager.also { instance = it }
            }
        }
    }

    /** Lazily created TranslationManager instance */
    private val manager by lazy { createManager() }

    private fun createManager(): TranslationManager {
        return if (useLocalResources) {
            // Use NoOp implementation that resolves from local resources
            NoOpTranslationManager(
                    resourceProvider = StringResolver(context = context)
            )
        } else {
            // Use production implementation with real API calls
            val httpClient =
                    OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(
                                    HttpLoggingInterceptor().apply {
                                        // BODY logs full request and response bodies; NONE turns
                                        // logging off entirely.
                                        level =
                                                if (debugLogging) {
                                                    HttpLoggingInterceptor.Level.BODY
                                                } else {
                                                    HttpLoggingInterceptor.Level.NONE
                                                }
                                    }
                            )
                            .build()

            // Retrofit asks converter factories in the order they were added and uses the first
            // that handles a type.
            val retrofit =
                    Retrofit.Builder()
                            .baseUrl("http://localhost/")
                            .client(httpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addConverterFactory(
                                    ScalarsConverterFactory.create()
                            )
                            .build()

            val labelInfo = LabelInfo.create()
            val resourceProvider = StringResolver(context = context)
            val preferences = AppPreferences(context)
            // SupervisorJob keeps one failed child coroutine from cancelling its siblings in this
            // scope.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            val translationApi = retrofit.create(TranslationApi::class.java)

            // Arguments are positional, so their order must match the TranslationManagerImpl
            // constructor.
            TranslationManagerImpl(
                    debugLogging,
                    scope,
                    preferences,
                    resourceProvider,
                    translationApi,
                    labelInfo
            )
        }
    }
}
