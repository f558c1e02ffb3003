package me.com.bravono.di.hilt.modules;

import android.content.Context;

import loader.ImageLoader;

import me.com.bravono.di.hilt.modules.auth.AuthInterceptor;
import me.com.bravono.di.hilt.modules.mtls.CertificateManager;
import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the OkHttpClient from NetworkModule2.provideChuckerOkHttpClient. Its inputs match
 * AuthInterceptorOkHttpClientFactory, but it calls a different module method.
 */
public final class ConfiguredAuthOkHttpClientFactory implements bb.e_2 {
    private final bb.e_2 interceptorProvider;

    private final bb.e_2 configProvider;

    private final bb.e_2 authInterceptorProvider;

    private final bb.e_2 mtlsProvider;

    private final bb.e_2 contextProvider;

    private final bb.e_2 sslPinningProvider;

    private ConfiguredAuthOkHttpClientFactory(bb.e_2 interceptorProvider, bb.e_2 configProvider, bb.e_2 authInterceptorProvider, bb.e_2 mtlsProvider, bb.e_2 contextProvider, bb.e_2 sslPinningProvider) {
        this.interceptorProvider = interceptorProvider;
        this.configProvider = configProvider;
        this.authInterceptorProvider = authInterceptorProvider;
        this.mtlsProvider = mtlsProvider;
        this.contextProvider = contextProvider;
        this.sslPinningProvider = sslPinningProvider;
    }

    /**
     * All parameters share one declared type, so the compiler cannot catch a swapped order. The
     * casts in get() are the only check.
     */
    public static ConfiguredAuthOkHttpClientFactory create(bb.e_2 interceptorProvider, bb.e_2 configProvider, bb.e_2 authInterceptorProvider, bb.e_2 mtlsProvider, bb.e_2 contextProvider, bb.e_2 sslPinningProvider) {
        return new ConfiguredAuthOkHttpClientFactory(interceptorProvider, configProvider, authInterceptorProvider, mtlsProvider, contextProvider, sslPinningProvider);
    }

    public static OkHttpClient provideOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor, ImageLoader imageLoader, AuthInterceptor authInterceptor, CertificateManager certificateManager, Context context, SSLPinningInterceptor sslPinningInterceptor) {
        return (OkHttpClient) bb.d_2.c(NetworkModule2.INSTANCE.provideChuckerOkHttpClient(httpLoggingInterceptor, imageLoader, authInterceptor, certificateManager, context, sslPinningInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // configProvider must yield an ImageLoader and authInterceptorProvider an AuthInterceptor.
        // Each provider is read anew on every call.
        return provideOkHttpClient((HttpLoggingInterceptor) this.interceptorProvider.get(), (ImageLoader) this.configProvider.get(), (AuthInterceptor) this.authInterceptorProvider.get(), (CertificateManager) this.mtlsProvider.get(), (Context) this.contextProvider.get(), (SSLPinningInterceptor) this.sslPinningProvider.get());
    }
}
