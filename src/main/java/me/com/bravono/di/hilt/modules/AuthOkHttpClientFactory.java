/*
 * Gives Dagger an OkHttpClient made by NetworkModule2.INSTANCE.provideMagicChuckerClientB from six
 * dependencies held as providers. create() fixes the providers in one order, get() reads and casts
 * them in that same order, and provideOkHttpClient makes the module call and rejects a null
 * result. Unlike the auth-interceptor variants, this one passes a HeaderInterceptor as its third
 * input. OrderedOkHttpClientFactory shares this exact signature, so a mix-up between the two
 * compiles and runs but reaches a different module method.
 */
package me.com.bravono.di.hilt.modules;

import android.content.Context;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import me.com.bravono.di.hilt.modules.auth.HeaderInterceptor;
import me.com.bravono.di.hilt.modules.mtls.CertificateManager;
import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AuthOkHttpClientFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider configProvider;

    private final dagger.internal.Provider interceptorProvider;

    /**
     * Its value is cast to HeaderInterceptor in get(), not to an auth interceptor type.
     */
    private final dagger.internal.Provider authProvider;

    private final dagger.internal.Provider mtlsProvider;

    private final dagger.internal.Provider contextProvider;

    private final dagger.internal.Provider sslPinningProvider;

    /**
     * Private. Values are assigned exactly as passed, with no check, so the argument order of
     * create() alone decides what each field holds.
     */
    private AuthOkHttpClientFactory(dagger.internal.Provider configProvider, dagger.internal.Provider interceptorProvider, dagger.internal.Provider authProvider, dagger.internal.Provider mtlsProvider, dagger.internal.Provider contextProvider, dagger.internal.Provider sslPinningProvider) {
        this.configProvider = configProvider;
        this.interceptorProvider = interceptorProvider;
        this.authProvider = authProvider;
        this.mtlsProvider = mtlsProvider;
        this.contextProvider = contextProvider;
        this.sslPinningProvider = sslPinningProvider;
    }

    /**
     * Expected order is ChuckerInterceptor, HttpLoggingInterceptor, HeaderInterceptor,
     * CertificateManager, Context, then SSLPinningInterceptor. Swapping the first two compiles but
     * fails at the first get().
     */
    public static AuthOkHttpClientFactory create(dagger.internal.Provider configProvider, dagger.internal.Provider interceptorProvider, dagger.internal.Provider authProvider, dagger.internal.Provider mtlsProvider, dagger.internal.Provider contextProvider, dagger.internal.Provider sslPinningProvider) {
        return new AuthOkHttpClientFactory(configProvider, interceptorProvider, authProvider, mtlsProvider, contextProvider, sslPinningProvider);
    }

    /**
     * A null from provideMagicChuckerClientB becomes a NullPointerException from
     * checkNotNullFromProvides rather than a null client.
     */
    public static OkHttpClient provideOkHttpClient(ChuckerInterceptor imageLoader, HttpLoggingInterceptor httpLoggingInterceptor, HeaderInterceptor headerInterceptor, CertificateManager certificateManager, Context context, SSLPinningInterceptor sslPinningInterceptor) {
        return (OkHttpClient) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideMagicChuckerClientB(imageLoader, httpLoggingInterceptor, headerInterceptor, certificateManager, context, sslPinningInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // configProvider must yield an ChuckerInterceptor, whatever its name suggests. Every call reads
        // all six providers again and calls the module again, since this factory caches nothing.
        return provideOkHttpClient((ChuckerInterceptor) this.configProvider.get(), (HttpLoggingInterceptor) this.interceptorProvider.get(), (HeaderInterceptor) this.authProvider.get(), (CertificateManager) this.mtlsProvider.get(), (Context) this.contextProvider.get(), (SSLPinningInterceptor) this.sslPinningProvider.get());
    }
}
