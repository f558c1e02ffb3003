/*
 * Assembles the OkHttpClient from six dependencies: a ChuckerInterceptor, an
 * HttpLoggingInterceptor, a HeaderInterceptor, a CertificateManager, a Context and an
 * SSLPinningInterceptor. create stores one provider per dependency, and each get() resolves all
 * six, casts them and passes them to NetworkModule2.provideMagicChuckerClient, whose result is
 * null-checked. Nothing is cached here, so every get() resolves the providers again and calls the
 * module again.
 */
package me.com.bravono.di.hilt.modules;

import android.content.Context;

import me.com.bravono.di.hilt.modules.auth.HeaderInterceptor;
import me.com.bravono.di.hilt.modules.mtls.CertificateManager;
import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientProvider implements dagger.internal.Factory {
  /**
   * These provider fields are raw, so their element types are enforced only by the casts in get().
   */
  private final dagger.internal.Provider imageLoaderProvider;

  private final dagger.internal.Provider loggingInterceptorProvider;

  private final dagger.internal.Provider authComponentProvider;

  private final dagger.internal.Provider mtlsClientProvider;

  private final dagger.internal.Provider contextProvider;

  private final dagger.internal.Provider sslConfigProvider;

  /**
   * The constructor and create take the providers in the same order as provideOkHttpClient's
   * parameters. Swapping two arguments still compiles, because all are raw Providers, but fails at
   * the casts.
   */
  private OkHttpClientProvider(dagger.internal.Provider imageLoaderProvider,
      dagger.internal.Provider loggingInterceptorProvider,
      dagger.internal.Provider authComponentProvider,
      dagger.internal.Provider mtlsClientProvider, dagger.internal.Provider contextProvider,
      dagger.internal.Provider sslConfigProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.authComponentProvider = authComponentProvider;
    this.mtlsClientProvider = mtlsClientProvider;
    this.contextProvider = contextProvider;
    this.sslConfigProvider = sslConfigProvider;
  }

  @Override
  public okhttp3.OkHttpClient get() {
    // Java evaluates arguments left to right, so the providers are asked in field order and the
    // first wrong-typed value stops the rest from being resolved.
    return provideOkHttpClient((com.chuckerteam.chucker.api.ChuckerInterceptor) imageLoaderProvider.get(), (HttpLoggingInterceptor) loggingInterceptorProvider.get(), (HeaderInterceptor) authComponentProvider.get(), (CertificateManager) mtlsClientProvider.get(), (Context) contextProvider.get(), (SSLPinningInterceptor) sslConfigProvider.get());
  }

  public static OkHttpClientProvider create(dagger.internal.Provider imageLoaderProvider,
      dagger.internal.Provider loggingInterceptorProvider,
      dagger.internal.Provider authComponentProvider,
      dagger.internal.Provider mtlsClientProvider, dagger.internal.Provider contextProvider,
      dagger.internal.Provider sslConfigProvider) {
    return new OkHttpClientProvider(imageLoaderProvider, loggingInterceptorProvider, authComponentProvider, mtlsClientProvider, contextProvider, sslConfigProvider);
  }

  public static okhttp3.OkHttpClient provideOkHttpClient(com.chuckerteam.chucker.api.ChuckerInterceptor imageLoader,
      HttpLoggingInterceptor loggingInterceptor, HeaderInterceptor authComponent,
      CertificateManager mtlsClient, Context context, SSLPinningInterceptor sslConfig) {
    return (okhttp3.OkHttpClient) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideMagicChuckerClient(imageLoader, loggingInterceptor, authComponent, mtlsClient, context, sslConfig));
  }
}
