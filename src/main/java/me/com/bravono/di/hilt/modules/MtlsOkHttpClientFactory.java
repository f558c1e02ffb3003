/*
 * Gives Dagger an OkHttpClient by reading five providers and forwarding their values to
 * NetworkModule2.INSTANCE.provideChuckerClient. The providers are fixed through create(). On each
 * call get() resolves and casts them by position, and the static provideOkHttpClient makes the
 * module call and rejects a null result. No client is cached, so each get() goes back to the
 * module.
 */
package me.com.bravono.di.hilt.modules;

import android.content.Context;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import me.com.bravono.di.hilt.modules.mtls.CertificateManager;
import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the OkHttpClient from NetworkModule2.provideChuckerClient. No header or auth interceptor
 * is passed, only logging, ChuckerInterceptor, CertificateManager, Context and SSL pinning.
 */
public final class MtlsOkHttpClientFactory implements dagger.internal.Factory {
    /**
     * Despite its name, get() casts its value to HttpLoggingInterceptor.
     */
    private final dagger.internal.Provider configProvider;

    private final dagger.internal.Provider interceptorProvider;

    private final dagger.internal.Provider mtlsProvider;

    private final dagger.internal.Provider contextProvider;

    private final dagger.internal.Provider sslPinningProvider;

    /**
     * Private and unchecked. Positions, not names, decide what each field must hold.
     */
    private MtlsOkHttpClientFactory(dagger.internal.Provider configProvider, dagger.internal.Provider interceptorProvider, dagger.internal.Provider mtlsProvider, dagger.internal.Provider contextProvider, dagger.internal.Provider sslPinningProvider) {
        this.configProvider = configProvider;
        this.interceptorProvider = interceptorProvider;
        this.mtlsProvider = mtlsProvider;
        this.contextProvider = contextProvider;
        this.sslPinningProvider = sslPinningProvider;
    }

    /**
     * Pass the logging provider first and the ChuckerInterceptor provider second, then
     * CertificateManager, Context and SSLPinningInterceptor.
     */
    public static MtlsOkHttpClientFactory create(dagger.internal.Provider configProvider, dagger.internal.Provider interceptorProvider, dagger.internal.Provider mtlsProvider, dagger.internal.Provider contextProvider, dagger.internal.Provider sslPinningProvider) {
        return new MtlsOkHttpClientFactory(configProvider, interceptorProvider, mtlsProvider, contextProvider, sslPinningProvider);
    }

    /**
     * A null from provideChuckerClient makes checkNotNullFromProvides throw a
     * NullPointerException.
     */
    public static OkHttpClient provideOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor, ChuckerInterceptor imageLoader, CertificateManager certificateManager, Context context, SSLPinningInterceptor sslPinningInterceptor) {
        return (OkHttpClient) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideChuckerClient(httpLoggingInterceptor, imageLoader, certificateManager, context, sslPinningInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // The field names do not match the casts: configProvider must yield an
        // HttpLoggingInterceptor and interceptorProvider an ChuckerInterceptor. A reordered create() call
        // surfaces only here, as a ClassCastException.
        return provideOkHttpClient((HttpLoggingInterceptor) this.configProvider.get(), (ChuckerInterceptor) this.interceptorProvider.get(), (CertificateManager) this.mtlsProvider.get(), (Context) this.contextProvider.get(), (SSLPinningInterceptor) this.sslPinningProvider.get());
    }
}
