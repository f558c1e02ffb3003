package me.com.bravono.di.hilt.modules;

import android.content.Context;

import loader.ImageLoader;

import me.com.bravono.di.hilt.modules.mtls.CertificateManager;
import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the OkHttpClient from NetworkModule2.provideChuckerClient. No header or auth interceptor
 * is passed, only logging, ImageLoader, CertificateManager, Context and SSL pinning.
 */
public final class MtlsOkHttpClientFactory implements bb.e_2 {
    private final bb.e_2 configProvider;

    private final bb.e_2 interceptorProvider;

    private final bb.e_2 mtlsProvider;

    private final bb.e_2 contextProvider;

    private final bb.e_2 sslPinningProvider;

    private MtlsOkHttpClientFactory(bb.e_2 configProvider, bb.e_2 interceptorProvider, bb.e_2 mtlsProvider, bb.e_2 contextProvider, bb.e_2 sslPinningProvider) {
        this.configProvider = configProvider;
        this.interceptorProvider = interceptorProvider;
        this.mtlsProvider = mtlsProvider;
        this.contextProvider = contextProvider;
        this.sslPinningProvider = sslPinningProvider;
    }

    public static MtlsOkHttpClientFactory create(bb.e_2 configProvider, bb.e_2 interceptorProvider, bb.e_2 mtlsProvider, bb.e_2 contextProvider, bb.e_2 sslPinningProvider) {
        return new MtlsOkHttpClientFactory(configProvider, interceptorProvider, mtlsProvider, contextProvider, sslPinningProvider);
    }

    public static OkHttpClient provideOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor, ImageLoader imageLoader, CertificateManager certificateManager, Context context, SSLPinningInterceptor sslPinningInterceptor) {
        return (OkHttpClient) bb.d_2.c(NetworkModule2.INSTANCE.provideChuckerClient(httpLoggingInterceptor, imageLoader, certificateManager, context, sslPinningInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // The field names do not match the casts: configProvider must yield an
        // HttpLoggingInterceptor and interceptorProvider an ImageLoader. A reordered create() call
        // surfaces only here, as a ClassCastException.
        return provideOkHttpClient((HttpLoggingInterceptor) this.configProvider.get(), (ImageLoader) this.interceptorProvider.get(), (CertificateManager) this.mtlsProvider.get(), (Context) this.contextProvider.get(), (SSLPinningInterceptor) this.sslPinningProvider.get());
    }
}
