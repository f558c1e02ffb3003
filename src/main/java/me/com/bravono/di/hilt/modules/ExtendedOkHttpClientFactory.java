package me.com.bravono.di.hilt.modules;

import android.content.Context;

import app.network.AuthHeaderInterceptor;
import loader.ImageLoader;

import me.com.bravono.di.hilt.modules.mtls.CertificateManager;
import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the OkHttpClient from NetworkModule2.provideRfcChuckerClient. It takes the same six
 * inputs as AlternateOkHttpClientFactory but calls a different module method.
 */
public final class ExtendedOkHttpClientFactory implements bb.e_2 {
    private final bb.e_2 xcProvider;

    private final bb.e_2 configProvider;

    private final bb.e_2 interceptorProvider;

    private final bb.e_2 mtlsProvider;

    private final bb.e_2 contextProvider;

    private final bb.e_2 sslPinningProvider;

    private ExtendedOkHttpClientFactory(bb.e_2 xcProvider, bb.e_2 configProvider, bb.e_2 interceptorProvider, bb.e_2 mtlsProvider, bb.e_2 contextProvider, bb.e_2 sslPinningProvider) {
        this.xcProvider = xcProvider;
        this.configProvider = configProvider;
        this.interceptorProvider = interceptorProvider;
        this.mtlsProvider = mtlsProvider;
        this.contextProvider = contextProvider;
        this.sslPinningProvider = sslPinningProvider;
    }

    /**
     * Order matters here: xcProvider must yield an AuthHeaderInterceptor and configProvider an
     * ImageLoader, whatever their names suggest.
     */
    public static ExtendedOkHttpClientFactory create(bb.e_2 xcProvider, bb.e_2 configProvider, bb.e_2 interceptorProvider, bb.e_2 mtlsProvider, bb.e_2 contextProvider, bb.e_2 sslPinningProvider) {
        return new ExtendedOkHttpClientFactory(xcProvider, configProvider, interceptorProvider, mtlsProvider, contextProvider, sslPinningProvider);
    }

    public static OkHttpClient provideOkHttpClient(AuthHeaderInterceptor authHeaderInterceptor, ImageLoader imageLoader, HttpLoggingInterceptor httpLoggingInterceptor, CertificateManager certificateManager, Context context, SSLPinningInterceptor sslPinningInterceptor) {
        return (OkHttpClient) bb.d_2.c(NetworkModule2.INSTANCE.provideRfcChuckerClient(authHeaderInterceptor, imageLoader, httpLoggingInterceptor, certificateManager, context, sslPinningInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // Each provider is read on every call. A provider of the wrong type throws
        // ClassCastException here, not at construction.
        return provideOkHttpClient((AuthHeaderInterceptor) this.xcProvider.get(), (ImageLoader) this.configProvider.get(), (HttpLoggingInterceptor) this.interceptorProvider.get(), (CertificateManager) this.mtlsProvider.get(), (Context) this.contextProvider.get(), (SSLPinningInterceptor) this.sslPinningProvider.get());
    }
}
