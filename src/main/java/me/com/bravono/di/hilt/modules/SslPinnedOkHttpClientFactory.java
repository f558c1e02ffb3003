package me.com.bravono.di.hilt.modules;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * This is the smallest client variant. Only logging, ChuckerInterceptor and SSL pinning are passed to
 * NetworkModule2.provideBasicOkHttpClient, with no Context or CertificateManager.
 */
public final class SslPinnedOkHttpClientFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider interceptorProvider;

    private final dagger.internal.Provider configProvider;

    private final dagger.internal.Provider sslPinningProvider;

    private SslPinnedOkHttpClientFactory(dagger.internal.Provider interceptorProvider, dagger.internal.Provider configProvider, dagger.internal.Provider sslPinningProvider) {
        this.interceptorProvider = interceptorProvider;
        this.configProvider = configProvider;
        this.sslPinningProvider = sslPinningProvider;
    }

    public static SslPinnedOkHttpClientFactory create(dagger.internal.Provider interceptorProvider, dagger.internal.Provider configProvider, dagger.internal.Provider sslPinningProvider) {
        return new SslPinnedOkHttpClientFactory(interceptorProvider, configProvider, sslPinningProvider);
    }

    public static OkHttpClient provideOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor, ChuckerInterceptor imageLoader, SSLPinningInterceptor sslPinningInterceptor) {
        return (OkHttpClient) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideBasicOkHttpClient(httpLoggingInterceptor, imageLoader, sslPinningInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // interceptorProvider must yield an HttpLoggingInterceptor and configProvider an
        // ChuckerInterceptor. The casts, not the names, fix what each provider holds.
        return provideOkHttpClient((HttpLoggingInterceptor) this.interceptorProvider.get(), (ChuckerInterceptor) this.configProvider.get(), (SSLPinningInterceptor) this.sslPinningProvider.get());
    }
}
