/*
 * Gives Dagger an OkHttpClient from NetworkModule2.INSTANCE.provideMagicOkHttpClient, fed by five
 * providers: logging, a HeaderInterceptor, CertificateManager, Context and SSL pinning, with no
 * ChuckerInterceptor. create() fixes the providers, get() reads and casts them on each call, and
 * provideOkHttpClient makes the module call and checks the result for null.
 */
package me.com.bravono.di.hilt.modules;

import android.content.Context;

import me.com.bravono.di.hilt.modules.auth.HeaderInterceptor;
import me.com.bravono.di.hilt.modules.mtls.CertificateManager;
import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class TokenOkHttpClientFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider interceptorProvider;

    private final dagger.internal.Provider tokenProvider;

    private final dagger.internal.Provider mtlsProvider;

    private final dagger.internal.Provider contextProvider;

    private final dagger.internal.Provider sslPinningProvider;

    /**
     * Private. Providers are stored unread, so errors in them appear only at get().
     */
    private TokenOkHttpClientFactory(dagger.internal.Provider interceptorProvider, dagger.internal.Provider tokenProvider, dagger.internal.Provider mtlsProvider, dagger.internal.Provider contextProvider, dagger.internal.Provider sslPinningProvider) {
        this.interceptorProvider = interceptorProvider;
        this.tokenProvider = tokenProvider;
        this.mtlsProvider = mtlsProvider;
        this.contextProvider = contextProvider;
        this.sslPinningProvider = sslPinningProvider;
    }

    /**
     * Order is HttpLoggingInterceptor, HeaderInterceptor, CertificateManager, Context,
     * SSLPinningInterceptor. A swap compiles but fails the casts in get().
     */
    public static TokenOkHttpClientFactory create(dagger.internal.Provider interceptorProvider, dagger.internal.Provider tokenProvider, dagger.internal.Provider mtlsProvider, dagger.internal.Provider contextProvider, dagger.internal.Provider sslPinningProvider) {
        return new TokenOkHttpClientFactory(interceptorProvider, tokenProvider, mtlsProvider, contextProvider, sslPinningProvider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException if provideMagicOkHttpClient returns
     * null.
     */
    public static OkHttpClient provideOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor, HeaderInterceptor headerInterceptor, CertificateManager certificateManager, Context context, SSLPinningInterceptor sslPinningInterceptor) {
        return (OkHttpClient) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideMagicOkHttpClient(httpLoggingInterceptor, headerInterceptor, certificateManager, context, sslPinningInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // Reads all five providers once per call, in argument order. A wrong type ends the call
        // with a ClassCastException.
        return provideOkHttpClient((HttpLoggingInterceptor) this.interceptorProvider.get(), (HeaderInterceptor) this.tokenProvider.get(), (CertificateManager) this.mtlsProvider.get(), (Context) this.contextProvider.get(), (SSLPinningInterceptor) this.sslPinningProvider.get());
    }
}
