/*
 * Produces an OkHttpClient for Dagger from NetworkModule2.INSTANCE.provideChuckerOkHttpClient, fed
 * by six providers. create() fixes the providers, get() reads and casts them on each call, and the
 * static provideOkHttpClient makes the module call and checks its result for null.
 * AuthInterceptorOkHttpClientFactory has the same inputs in the same order but calls
 * provideAuthOkHttpClient. Passing providers meant for one to the other therefore raises no error
 * and silently yields the other client.
 */
package me.com.bravono.di.hilt.modules;

import android.content.Context;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import me.com.bravono.di.hilt.modules.auth.AuthInterceptor;
import me.com.bravono.di.hilt.modules.mtls.CertificateManager;
import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ConfiguredAuthOkHttpClientFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider interceptorProvider;

    private final dagger.internal.Provider configProvider;

    private final dagger.internal.Provider authInterceptorProvider;

    private final dagger.internal.Provider mtlsProvider;

    private final dagger.internal.Provider contextProvider;

    private final dagger.internal.Provider sslPinningProvider;

    /**
     * Private and unchecked. A null provider here surfaces only later, as a NullPointerException
     * in get().
     */
    private ConfiguredAuthOkHttpClientFactory(dagger.internal.Provider interceptorProvider, dagger.internal.Provider configProvider, dagger.internal.Provider authInterceptorProvider, dagger.internal.Provider mtlsProvider, dagger.internal.Provider contextProvider, dagger.internal.Provider sslPinningProvider) {
        this.interceptorProvider = interceptorProvider;
        this.configProvider = configProvider;
        this.authInterceptorProvider = authInterceptorProvider;
        this.mtlsProvider = mtlsProvider;
        this.contextProvider = contextProvider;
        this.sslPinningProvider = sslPinningProvider;
    }

    /**
     * Order must be HttpLoggingInterceptor, ChuckerInterceptor, AuthInterceptor,
     * CertificateManager, Context, SSLPinningInterceptor, because get() casts by position.
     */
    public static ConfiguredAuthOkHttpClientFactory create(dagger.internal.Provider interceptorProvider, dagger.internal.Provider configProvider, dagger.internal.Provider authInterceptorProvider, dagger.internal.Provider mtlsProvider, dagger.internal.Provider contextProvider, dagger.internal.Provider sslPinningProvider) {
        return new ConfiguredAuthOkHttpClientFactory(interceptorProvider, configProvider, authInterceptorProvider, mtlsProvider, contextProvider, sslPinningProvider);
    }

    /**
     * Can be called directly with prepared objects. checkNotNullFromProvides throws a
     * NullPointerException if provideChuckerOkHttpClient returns null, so no null client leaves
     * this method.
     */
    public static OkHttpClient provideOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor, ChuckerInterceptor imageLoader, AuthInterceptor authInterceptor, CertificateManager certificateManager, Context context, SSLPinningInterceptor sslPinningInterceptor) {
        return (OkHttpClient) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideChuckerOkHttpClient(httpLoggingInterceptor, imageLoader, authInterceptor, certificateManager, context, sslPinningInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // configProvider must yield an ChuckerInterceptor and authInterceptorProvider an AuthInterceptor.
        // Each provider is read anew on every call.
        return provideOkHttpClient((HttpLoggingInterceptor) this.interceptorProvider.get(), (ChuckerInterceptor) this.configProvider.get(), (AuthInterceptor) this.authInterceptorProvider.get(), (CertificateManager) this.mtlsProvider.get(), (Context) this.contextProvider.get(), (SSLPinningInterceptor) this.sslPinningProvider.get());
    }
}
