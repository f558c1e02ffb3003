/*
 * Gives Dagger an OkHttpClient from NetworkModule2.INSTANCE.provideDefaultOkHttpClient, fed by
 * five providers. No ChuckerInterceptor is involved, only logging, an AuthInterceptor,
 * CertificateManager, Context and SSL pinning. create() fixes the providers, get() reads and casts
 * them on each call, and provideOkHttpClient makes the module call and checks its result for null.
 */
package me.com.bravono.di.hilt.modules;

import android.content.Context;

import me.com.bravono.di.hilt.modules.auth.AuthInterceptor;
import me.com.bravono.di.hilt.modules.mtls.CertificateManager;
import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class InterceptorOkHttpClientFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider interceptorProvider;

    private final dagger.internal.Provider authInterceptorProvider;

    private final dagger.internal.Provider mtlsProvider;

    private final dagger.internal.Provider contextProvider;

    private final dagger.internal.Provider sslPinningProvider;

    /**
     * Private. Providers are kept unread, so a bad one fails only at get().
     */
    private InterceptorOkHttpClientFactory(dagger.internal.Provider interceptorProvider, dagger.internal.Provider authInterceptorProvider, dagger.internal.Provider mtlsProvider, dagger.internal.Provider contextProvider, dagger.internal.Provider sslPinningProvider) {
        this.interceptorProvider = interceptorProvider;
        this.authInterceptorProvider = authInterceptorProvider;
        this.mtlsProvider = mtlsProvider;
        this.contextProvider = contextProvider;
        this.sslPinningProvider = sslPinningProvider;
    }

    /**
     * Order is HttpLoggingInterceptor, AuthInterceptor, CertificateManager, Context, then
     * SSLPinningInterceptor. Moving any argument compiles but breaks the casts in get().
     */
    public static InterceptorOkHttpClientFactory create(dagger.internal.Provider interceptorProvider, dagger.internal.Provider authInterceptorProvider, dagger.internal.Provider mtlsProvider, dagger.internal.Provider contextProvider, dagger.internal.Provider sslPinningProvider) {
        return new InterceptorOkHttpClientFactory(interceptorProvider, authInterceptorProvider, mtlsProvider, contextProvider, sslPinningProvider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException if provideDefaultOkHttpClient returns
     * null, so the result is never null.
     */
    public static OkHttpClient provideOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor, AuthInterceptor authInterceptor, CertificateManager certificateManager, Context context, SSLPinningInterceptor sslPinningInterceptor) {
        return (OkHttpClient) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideDefaultOkHttpClient(httpLoggingInterceptor, authInterceptor, certificateManager, context, sslPinningInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // All five providers are read once each, left to right. A wrong type ends the call with a
        // ClassCastException after the earlier providers have been read.
        return provideOkHttpClient((HttpLoggingInterceptor) this.interceptorProvider.get(), (AuthInterceptor) this.authInterceptorProvider.get(), (CertificateManager) this.mtlsProvider.get(), (Context) this.contextProvider.get(), (SSLPinningInterceptor) this.sslPinningProvider.get());
    }
}
