/*
 * Provides the OkHttp interceptors along with the header and token helpers they share.
 * AuthInterceptor is built from the TokenManager and HeaderManager provided below, and
 * TokenManager is built from the AppComponent bound in AppModule. All providers are unscoped, so
 * each injection builds new objects.
 */
package me.com.bravono.di.hilt.modules

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.di.AppComponent
import app.network.AuthHeaderInterceptor
import me.com.bravono.di.hilt.modules.auth.AuthInterceptor
import me.com.bravono.di.hilt.modules.auth.HeaderInterceptor
import me.com.bravono.di.hilt.modules.auth.HeaderManager
import me.com.bravono.di.hilt.modules.auth.TokenManager
import okhttp3.logging.HttpLoggingInterceptor

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    fun provideOkHttpClient(context: Context): ChuckerInterceptor {
        // Despite the method name, this returns a ChuckerInterceptor that records traffic into a
        // ChuckerCollector. It stores at most 250,000 bytes of each body, redacts no header names
        // and reads response bodies only when the app consumes them.
        return ChuckerInterceptor.Builder(context)
            .collector(ChuckerCollector(context))
            .maxContentLength(250_000L)
            .redactHeaders(listOf<String>())
            .alwaysReadResponseBody(false)
            .build()

    }

    @Provides
    fun provideAuthInterceptor(
        tokenManager: TokenManager,
        headerManager: HeaderManager
    ): AuthInterceptor {
        return AuthInterceptor(tokenManager, headerManager)
    }

    @Provides
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // The BODY level logs request and response lines together with their headers and
            // bodies.
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    @Provides
    fun provideHeaderInterceptor(headerManager: HeaderManager): HeaderInterceptor {
        return HeaderInterceptor(headerManager)
    }

    @Provides
    fun provideClientHeaderInterceptor(headerManager: HeaderManager): AuthHeaderInterceptor {
        return AuthHeaderInterceptor(headerManager)
    }

    @Provides
    fun provideHeaderManager(): HeaderManager {
        return HeaderManager()
    }

    @Provides
    fun provideTokenManager(dataManager: AppComponent): TokenManager {
        // Each TokenManager built here has its own refresh flag and last-fetch time, so
        // interceptors holding different instances do not coordinate their refreshes.
        return TokenManager(dataManager)
    }
}
