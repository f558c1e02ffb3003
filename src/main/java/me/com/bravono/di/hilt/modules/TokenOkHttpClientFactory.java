package me.com.bravono.di.hilt.modules;

import android.content.Context;

import me.com.bravono.di.hilt.modules.auth.HeaderInterceptor;
import me.com.bravono.di.hilt.modules.mtls.CertificateManager;
import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the OkHttpClient from NetworkModule2.provideMagicOkHttpClient. No ImageLoader is passed,
 * only logging, HeaderInterceptor, CertificateManager, Context and SSL pinning.
 */
public final class TokenOkHttpClientFactory implements bb.e_2 {
    private final bb.e_2 interceptorProvider;

    private final bb.e_2 tokenProvider;

    private final bb.e_2 mtlsProvider;

    private final bb.e_2 contextProvider;

    private final bb.e_2 sslPinningProvider;

    private TokenOkHttpClientFactory(bb.e_2 interceptorProvider, bb.e_2 tokenProvider, bb.e_2 mtlsProvider, bb.e_2 contextProvider, bb.e_2 sslPinningProvider) {
        this.interceptorProvider = interceptorProvider;
        this.tokenProvider = tokenProvider;
        this.mtlsProvider = mtlsProvider;
        this.contextProvider = contextProvider;
        this.sslPinningProvider = sslPinningProvider;
    }

    public static TokenOkHttpClientFactory create(bb.e_2 interceptorProvider, bb.e_2 tokenProvider, bb.e_2 mtlsProvider, bb.e_2 contextProvider, bb.e_2 sslPinningProvider) {
        return new TokenOkHttpClientFactory(interceptorProvider, tokenProvider, mtlsProvider, contextProvider, sslPinningProvider);
    }

    public static OkHttpClient provideOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor, HeaderInterceptor headerInterceptor, CertificateManager certificateManager, Context context, SSLPinningInterceptor sslPinningInterceptor) {
        return (OkHttpClient) bb.d_2.c(NetworkModule2.INSTANCE.provideMagicOkHttpClient(httpLoggingInterceptor, headerInterceptor, certificateManager, context, sslPinningInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // tokenProvider must yield a HeaderInterceptor. A provider of another type in that
        // position fails here with ClassCastException, not in create().
        return provideOkHttpClient((HttpLoggingInterceptor) this.interceptorProvider.get(), (HeaderInterceptor) this.tokenProvider.get(), (CertificateManager) this.mtlsProvider.get(), (Context) this.contextProvider.get(), (SSLPinningInterceptor) this.sslPinningProvider.get());
    }
}
