/*
 * Supplies an OkHttpClient to Dagger by gathering six dependencies from providers and passing them
 * to NetworkModule2.INSTANCE.provideRfcChuckerClientB. The providers are fixed once through
 * create() and the private constructor. Each get() reads all six, casts them, and forwards them to
 * the static provideOkHttpClient. Callers that already hold the six objects can call
 * provideOkHttpClient directly and skip the providers. Nothing is cached, so every get() asks the
 * module for a client again.
 */
package me.com.bravono.di.hilt.modules;

import android.content.Context;

import app.network.AuthHeaderInterceptor;
import com.chuckerteam.chucker.api.ChuckerInterceptor;

import me.com.bravono.di.hilt.modules.mtls.CertificateManager;
import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AlternateOkHttpClientFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider xcProvider;

    private final dagger.internal.Provider configProvider;

    private final dagger.internal.Provider interceptorProvider;

    private final dagger.internal.Provider mtlsProvider;

    private final dagger.internal.Provider contextProvider;

    private final dagger.internal.Provider sslPinningProvider;

    /**
     * Private, so instances come only from create(). The fields are final, so a factory keeps the
     * same six providers for its whole life.
     */
    private AlternateOkHttpClientFactory(dagger.internal.Provider xcProvider, dagger.internal.Provider configProvider, dagger.internal.Provider interceptorProvider, dagger.internal.Provider mtlsProvider, dagger.internal.Provider contextProvider, dagger.internal.Provider sslPinningProvider) {
        this.xcProvider = xcProvider;
        this.configProvider = configProvider;
        this.interceptorProvider = interceptorProvider;
        this.mtlsProvider = mtlsProvider;
        this.contextProvider = contextProvider;
        this.sslPinningProvider = sslPinningProvider;
    }

    /**
     * Order matters here: xcProvider must yield an AuthHeaderInterceptor and configProvider an
     * ChuckerInterceptor, whatever their names suggest.
     */
    public static AlternateOkHttpClientFactory create(dagger.internal.Provider xcProvider, dagger.internal.Provider configProvider, dagger.internal.Provider interceptorProvider, dagger.internal.Provider mtlsProvider, dagger.internal.Provider contextProvider, dagger.internal.Provider sslPinningProvider) {
        return new AlternateOkHttpClientFactory(xcProvider, configProvider, interceptorProvider, mtlsProvider, contextProvider, sslPinningProvider);
    }

    /**
     * The module result passes through checkNotNullFromProvides, which throws a
     * NullPointerException if provideRfcChuckerClientB returns null. Callers of this method
     * therefore never receive a null client.
     */
    public static OkHttpClient provideOkHttpClient(AuthHeaderInterceptor authHeaderInterceptor, ChuckerInterceptor imageLoader, HttpLoggingInterceptor httpLoggingInterceptor, CertificateManager certificateManager, Context context, SSLPinningInterceptor sslPinningInterceptor) {
        return (OkHttpClient) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideRfcChuckerClientB(authHeaderInterceptor, imageLoader, httpLoggingInterceptor, certificateManager, context, sslPinningInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // Java evaluates the arguments left to right, so the providers are read in field order,
        // once each per call. If, say, the third provider yields the wrong type, the first two
        // have already been read, and the cast throws a ClassCastException before the module is
        // reached.
        return provideOkHttpClient((AuthHeaderInterceptor) this.xcProvider.get(), (ChuckerInterceptor) this.configProvider.get(), (HttpLoggingInterceptor) this.interceptorProvider.get(), (CertificateManager) this.mtlsProvider.get(), (Context) this.contextProvider.get(), (SSLPinningInterceptor) this.sslPinningProvider.get());
    }
}
