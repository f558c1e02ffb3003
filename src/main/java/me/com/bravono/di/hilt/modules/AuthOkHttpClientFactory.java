package me.com.bravono.di.hilt.modules;

import android.content.Context;

import loader.ImageLoader;

import me.com.bravono.di.hilt.modules.auth.HeaderInterceptor;
import me.com.bravono.di.hilt.modules.mtls.CertificateManager;
import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds one OkHttpClient variant through NetworkModule2.provideMagicChuckerClientB. The six
 * providers are only stored here and are not read until get().
 */
public final class AuthOkHttpClientFactory implements bb.e_2 {
    private final bb.e_2 configProvider;

    private final bb.e_2 interceptorProvider;

    private final bb.e_2 authProvider;

    private final bb.e_2 mtlsProvider;

    private final bb.e_2 contextProvider;

    private final bb.e_2 sslPinningProvider;

    private AuthOkHttpClientFactory(bb.e_2 configProvider, bb.e_2 interceptorProvider, bb.e_2 authProvider, bb.e_2 mtlsProvider, bb.e_2 contextProvider, bb.e_2 sslPinningProvider) {
        this.configProvider = configProvider;
        this.interceptorProvider = interceptorProvider;
        this.authProvider = authProvider;
        this.mtlsProvider = mtlsProvider;
        this.contextProvider = contextProvider;
        this.sslPinningProvider = sslPinningProvider;
    }

    /**
     * Arguments are matched by position to the casts in get(). All six share one declared type, so
     * a swapped order still compiles and fails with ClassCastException only when get() runs.
     */
    public static AuthOkHttpClientFactory create(bb.e_2 configProvider, bb.e_2 interceptorProvider, bb.e_2 authProvider, bb.e_2 mtlsProvider, bb.e_2 contextProvider, bb.e_2 sslPinningProvider) {
        return new AuthOkHttpClientFactory(configProvider, interceptorProvider, authProvider, mtlsProvider, contextProvider, sslPinningProvider);
    }

    public static OkHttpClient provideOkHttpClient(ImageLoader imageLoader, HttpLoggingInterceptor httpLoggingInterceptor, HeaderInterceptor headerInterceptor, CertificateManager certificateManager, Context context, SSLPinningInterceptor sslPinningInterceptor) {
        return (OkHttpClient) bb.d_2.c(NetworkModule2.INSTANCE.provideMagicChuckerClientB(imageLoader, httpLoggingInterceptor, headerInterceptor, certificateManager, context, sslPinningInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // configProvider must yield an ImageLoader, whatever its name suggests. Every call reads
        // all six providers again and calls the module again, since this factory caches nothing.
        return provideOkHttpClient((ImageLoader) this.configProvider.get(), (HttpLoggingInterceptor) this.interceptorProvider.get(), (HeaderInterceptor) this.authProvider.get(), (CertificateManager) this.mtlsProvider.get(), (Context) this.contextProvider.get(), (SSLPinningInterceptor) this.sslPinningProvider.get());
    }
}
