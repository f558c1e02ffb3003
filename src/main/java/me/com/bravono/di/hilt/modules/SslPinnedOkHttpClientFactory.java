package me.com.bravono.di.hilt.modules;

import loader.ImageLoader;

import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * This is the smallest client variant. Only logging, ImageLoader and SSL pinning are passed to
 * NetworkModule2.provideBasicOkHttpClient, with no Context or CertificateManager.
 */
public final class SslPinnedOkHttpClientFactory implements bb.e_2 {
    private final bb.e_2 interceptorProvider;

    private final bb.e_2 configProvider;

    private final bb.e_2 sslPinningProvider;

    private SslPinnedOkHttpClientFactory(bb.e_2 interceptorProvider, bb.e_2 configProvider, bb.e_2 sslPinningProvider) {
        this.interceptorProvider = interceptorProvider;
        this.configProvider = configProvider;
        this.sslPinningProvider = sslPinningProvider;
    }

    public static SslPinnedOkHttpClientFactory create(bb.e_2 interceptorProvider, bb.e_2 configProvider, bb.e_2 sslPinningProvider) {
        return new SslPinnedOkHttpClientFactory(interceptorProvider, configProvider, sslPinningProvider);
    }

    public static OkHttpClient provideOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor, ImageLoader imageLoader, SSLPinningInterceptor sslPinningInterceptor) {
        return (OkHttpClient) bb.d_2.c(NetworkModule2.INSTANCE.provideBasicOkHttpClient(httpLoggingInterceptor, imageLoader, sslPinningInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // interceptorProvider must yield an HttpLoggingInterceptor and configProvider an
        // ImageLoader. The casts, not the names, fix what each provider holds.
        return provideOkHttpClient((HttpLoggingInterceptor) this.interceptorProvider.get(), (ImageLoader) this.configProvider.get(), (SSLPinningInterceptor) this.sslPinningProvider.get());
    }
}
