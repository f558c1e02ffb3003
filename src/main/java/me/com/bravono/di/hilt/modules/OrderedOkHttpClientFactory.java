package me.com.bravono.di.hilt.modules;

import android.content.Context;

import loader.ImageLoader;

import me.com.bravono.di.hilt.modules.auth.HeaderInterceptor;
import me.com.bravono.di.hilt.modules.mtls.CertificateManager;
import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the OkHttpClient from NetworkModule2.provideChuckerMagicClient. It takes the same six
 * types, in the same order, as AuthOkHttpClientFactory, which calls provideMagicChuckerClientB
 * instead.
 */
public final class OrderedOkHttpClientFactory implements bb.e_2 {
    private final bb.e_2 configProvider;

    private final bb.e_2 interceptorProvider;

    private final bb.e_2 tokenProvider;

    private final bb.e_2 mtlsProvider;

    private final bb.e_2 contextProvider;

    private final bb.e_2 sslPinningProvider;

    private OrderedOkHttpClientFactory(bb.e_2 configProvider, bb.e_2 interceptorProvider, bb.e_2 tokenProvider, bb.e_2 mtlsProvider, bb.e_2 contextProvider, bb.e_2 sslPinningProvider) {
        this.configProvider = configProvider;
        this.interceptorProvider = interceptorProvider;
        this.tokenProvider = tokenProvider;
        this.mtlsProvider = mtlsProvider;
        this.contextProvider = contextProvider;
        this.sslPinningProvider = sslPinningProvider;
    }

    /**
     * Position decides meaning: configProvider must yield an ImageLoader, interceptorProvider an
     * HttpLoggingInterceptor and tokenProvider a HeaderInterceptor.
     */
    public static OrderedOkHttpClientFactory create(bb.e_2 configProvider, bb.e_2 interceptorProvider, bb.e_2 tokenProvider, bb.e_2 mtlsProvider, bb.e_2 contextProvider, bb.e_2 sslPinningProvider) {
        return new OrderedOkHttpClientFactory(configProvider, interceptorProvider, tokenProvider, mtlsProvider, contextProvider, sslPinningProvider);
    }

    public static OkHttpClient provideOkHttpClient(ImageLoader imageLoader, HttpLoggingInterceptor httpLoggingInterceptor, HeaderInterceptor headerInterceptor, CertificateManager certificateManager, Context context, SSLPinningInterceptor sslPinningInterceptor) {
        return (OkHttpClient) bb.d_2.c(NetworkModule2.INSTANCE.provideChuckerMagicClient(imageLoader, httpLoggingInterceptor, headerInterceptor, certificateManager, context, sslPinningInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // A provider of the wrong type throws ClassCastException only here, each time a client is
        // requested.
        return provideOkHttpClient((ImageLoader) this.configProvider.get(), (HttpLoggingInterceptor) this.interceptorProvider.get(), (HeaderInterceptor) this.tokenProvider.get(), (CertificateManager) this.mtlsProvider.get(), (Context) this.contextProvider.get(), (SSLPinningInterceptor) this.sslPinningProvider.get());
    }
}
