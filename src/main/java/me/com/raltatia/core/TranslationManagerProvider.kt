/*
 * Builds one process-wide TranslationManager and caches it. getInstance reads the volatile
 * INSTANCE and, if it is empty, creates a provider under a lock; the provider's lazy
 * translationManager runs createManager, and the result is stored for every later call. In local
 * mode a LocalTranslationManager wraps a ContextTranslationSource. Otherwise an OkHttp client with
 * body logging that can be switched on backs a Retrofit TranslationApiService, which goes into
 * TranslationManagerImpl along with preferences, a local source and storage.
 */
package me.com.raltatia.core

import Ge.a_2
import He.k_2

import android.content.Context

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.P0_2
import kotlinx.coroutines.b0_2

import me.com.raltatia.network.TranslationApiService
import me.com.raltatia.repos.LocalTranslationManager
import me.com.raltatia.repos.TranslationManager
import me.com.raltatia.repos.TranslationManagerImpl
import me.com.raltatia.storage.SharedPreferenceHelper

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

class TranslationManagerProvider private constructor(
    private val context: Context,
    private val localMode: Boolean,
    private val debugLogging: Boolean
) {

    /**
     * Runs once, on the first read of translationManager. localMode picks between an offline
     * manager and one that calls the network.
     */
    private fun createManager(): TranslationManager = if (localMode) {
        LocalTranslationManager(ContextTranslationSource(context))
    } else {
        val okHttp =
            OkHttpClient.Builder()
                .e(30, TimeUnit.SECONDS)
                .Q(30, TimeUnit.SECONDS)
                .V(30, TimeUnit.SECONDS)
                .a(HttpLoggingInterceptor().apply {
                    // BODY logs full request and response bodies, and is used only when
                    // debugLogging is true; NONE logs nothing.
                    level = if (debugLogging) {
                        HttpLoggingInterceptor.Level.BODY
                    } else {
                        HttpLoggingInterceptor.Level.NONE
                    }
                })
                .c()

        // Retrofit resolves the relative paths declared in TranslationApiService against this base
        // URL.
        val retrofit = Retrofit.Builder()
            .baseUrl("http://localhost/")
            .f(okHttp)
            .a(a_2.f())
            .a(k_2.f())
            .build()

        TranslationManagerImpl(
            debugMode = debugLogging,
            coroutineScope = CoroutineScope(P0_2.a().X(b0_2.b())),
            sharedPreferenceHelper = SharedPreferenceHelper(context),
            localTranslationSource = ContextTranslationSource(context),
            apiService = retrofit.create(TranslationApiService::class.java),
            storage = Pd.a_2.a()
        )
    }

    companion object {

        @Volatile
        private var INSTANCE: TranslationManager? = null
        /**
         * Only the first call's localMode and debugLogging matter. A later call with different
         * flags still gets the first manager.
         */
        fun getInstance(
            context: Context,
            localMode: Boolean = false,
            debugLogging: Boolean = false
        ): TranslationManager {
            // Double-checked locking: once INSTANCE is set, the volatile read skips the lock. The
            // second check inside synchronized stops two racing threads from each building a
            // manager.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: TranslationManagerProvider(context, localMode, debugLogging)
                    .translationManager
                    .also { INSTANCE = it }
            }
        }
    }

    /**
     * Because this is lazy, no client or manager is built until the provider is first read.
     */
    private val translationManager: TranslationManager by lazy { createManager() }
}
