/*
 * Supplies an OkHttpClient from NetworkModule2.INSTANCE.provideMagicChuckerClientC, built from six
 * dependencies held as providers. create() stores them in a fixed order, and get() reads and casts
 * each one once per call, in that order. The static provideOkHttpClient then makes the module call
 * and makes sure the result is not null. Because the types match AuthOkHttpClientFactory one for
 * one, the factory class chosen is the only thing that picks between the two module methods.
 */
package me.com.bravono.di.hilt.modules;

import android.content.Context;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import me.com.bravono.di.hilt.modules.auth.HeaderInterceptor;
import me.com.bravono.di.hilt.modules.mtls.CertificateManager;
import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the OkHttpClient from NetworkModule2.provideMagicChuckerClientC. It takes the same six
 * types, in the same order, as AuthOkHttpClientFactory, which calls provideMagicChuckerClientB
 * instead.
 */
public final class OrderedOkHttpClientFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider configProvider;

    private final dagger.internal.Provider interceptorProvider;

    /**
     * Its value is cast to HeaderInterceptor and passed as the third argument.
     */
    private final dagger.internal.Provider tokenProvider;

    private final dagger.internal.Provider mtlsProvider;

    private final dagger.internal.Provider contextProvider;

    private final dagger.internal.Provider sslPinningProvider;

    /**
     * Private. Fields take the arguments as given, with no checks, so any mistake appears only at
     * the first get().
     */
    private OrderedOkHttpClientFactory(dagger.internal.Provider configProvider, dagger.internal.Provider interceptorProvider, dagger.internal.Provider tokenProvider, dagger.internal.Provider mtlsProvider, dagger.internal.Provider contextProvider, dagger.internal.Provider sslPinningProvider) {
        this.configProvider = configProvider;
        this.interceptorProvider = interceptorProvider;
        this.tokenProvider = tokenProvider;
        this.mtlsProvider = mtlsProvider;
        this.contextProvider = contextProvider;
        this.sslPinningProvider = sslPinningProvider;
    }

    /**
     * Position decides meaning: configProvider must yield an ChuckerInterceptor, interceptorProvider an
     * HttpLoggingInterceptor and tokenProvider a HeaderInterceptor.
     */
    public static OrderedOkHttpClientFactory create(dagger.internal.Provider configProvider, dagger.internal.Provider interceptorProvider, dagger.internal.Provider tokenProvider, dagger.internal.Provider mtlsProvider, dagger.internal.Provider contextProvider, dagger.internal.Provider sslPinningProvider) {
        return new OrderedOkHttpClientFactory(configProvider, interceptorProvider, tokenProvider, mtlsProvider, contextProvider, sslPinningProvider);
    }

    /**
     * Usable directly with ready objects. checkNotNullFromProvides throws a NullPointerException
     * if provideMagicChuckerClientC returns null.
     */
    public static OkHttpClient provideOkHttpClient(ChuckerInterceptor imageLoader, HttpLoggingInterceptor httpLoggingInterceptor, HeaderInterceptor headerInterceptor, CertificateManager certificateManager, Context context, SSLPinningInterceptor sslPinningInterceptor) {
        return (OkHttpClient) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideMagicChuckerClientC(imageLoader, httpLoggingInterceptor, headerInterceptor, certificateManager, context, sslPinningInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // Each call resolves all six providers, left to right. A provider that yields the wrong
        // type raises a ClassCastException, and the providers before it have already been
        // resolved.
        return provideOkHttpClient((ChuckerInterceptor) this.configProvider.get(), (HttpLoggingInterceptor) this.interceptorProvider.get(), (HeaderInterceptor) this.tokenProvider.get(), (CertificateManager) this.mtlsProvider.get(), (Context) this.contextProvider.get(), (SSLPinningInterceptor) this.sslPinningProvider.get());
    }
}
