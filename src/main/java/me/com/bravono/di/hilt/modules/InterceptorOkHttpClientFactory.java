package me.com.bravono.di.hilt.modules;

import android.content.Context;

import me.com.bravono.di.hilt.modules.auth.AuthInterceptor;
import me.com.bravono.di.hilt.modules.mtls.CertificateManager;
import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the OkHttpClient from NetworkModule2.provideDefaultOkHttpClient, with an AuthInterceptor
 * and no ImageLoader.
 */
public final class InterceptorOkHttpClientFactory implements bb.e_2 {
    private final bb.e_2 interceptorProvider;

    private final bb.e_2 authInterceptorProvider;

    private final bb.e_2 mtlsProvider;

    private final bb.e_2 contextProvider;

    private final bb.e_2 sslPinningProvider;

    private InterceptorOkHttpClientFactory(bb.e_2 interceptorProvider, bb.e_2 authInterceptorProvider, bb.e_2 mtlsProvider, bb.e_2 contextProvider, bb.e_2 sslPinningProvider) {
        this.interceptorProvider = interceptorProvider;
        this.authInterceptorProvider = authInterceptorProvider;
        this.mtlsProvider = mtlsProvider;
        this.contextProvider = contextProvider;
        this.sslPinningProvider = sslPinningProvider;
    }

    /**
     * Arguments are bound by position to the casts in get(): logging, AuthInterceptor,
     * CertificateManager, Context, then SSL pinning. A different order still compiles, since all
     * share one type.
     */
    public static InterceptorOkHttpClientFactory create(bb.e_2 interceptorProvider, bb.e_2 authInterceptorProvider, bb.e_2 mtlsProvider, bb.e_2 contextProvider, bb.e_2 sslPinningProvider) {
        return new InterceptorOkHttpClientFactory(interceptorProvider, authInterceptorProvider, mtlsProvider, contextProvider, sslPinningProvider);
    }

    public static OkHttpClient provideOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor, AuthInterceptor authInterceptor, CertificateManager certificateManager, Context context, SSLPinningInterceptor sslPinningInterceptor) {
        return (OkHttpClient) bb.d_2.c(NetworkModule2.INSTANCE.provideDefaultOkHttpClient(httpLoggingInterceptor, authInterceptor, certificateManager, context, sslPinningInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // Every call reads all five providers again, and a wrong type fails only at this point.
        return provideOkHttpClient((HttpLoggingInterceptor) this.interceptorProvider.get(), (AuthInterceptor) this.authInterceptorProvider.get(), (CertificateManager) this.mtlsProvider.get(), (Context) this.contextProvider.get(), (SSLPinningInterceptor) this.sslPinningProvider.get());
    }
}
