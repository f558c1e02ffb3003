package me.com.bravono.di.hilt.modules;

import android.content.Context;

import me.com.bravono.di.hilt.modules.auth.HeaderInterceptor;
import me.com.bravono.di.hilt.modules.mtls.CertificateManager;
import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Assembles the client from six dependencies. All six constructor parameters share one type, so
 * the constructor, create and the static method must keep the same order.
 */
public final class OkHttpClientProvider implements bb.e_2 {
  private final bb.e_2 imageLoaderProvider;

  private final bb.e_2 loggingInterceptorProvider;

  private final bb.e_2 authComponentProvider;

  private final bb.e_2 mtlsClientProvider;

  private final bb.e_2 contextProvider;

  private final bb.e_2 sslConfigProvider;

  private OkHttpClientProvider(bb.e_2 imageLoaderProvider,
      bb.e_2 loggingInterceptorProvider,
      bb.e_2 authComponentProvider,
      bb.e_2 mtlsClientProvider, bb.e_2 contextProvider,
      bb.e_2 sslConfigProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.authComponentProvider = authComponentProvider;
    this.mtlsClientProvider = mtlsClientProvider;
    this.contextProvider = contextProvider;
    this.sslConfigProvider = sslConfigProvider;
  }

  @Override
  public okhttp3.x_2 get() {
    // All six are resolved left to right on every call, so each get calls
    // NetworkModule2.provideMagicChuckerClient again. A provider of the wrong type surfaces here
    // as ClassCastException, not at construction.
    return provideOkHttpClient((E3.b) imageLoaderProvider.get(), (HttpLoggingInterceptor) loggingInterceptorProvider.get(), (HeaderInterceptor) authComponentProvider.get(), (CertificateManager) mtlsClientProvider.get(), (Context) contextProvider.get(), (SSLPinningInterceptor) sslConfigProvider.get());
  }

  public static OkHttpClientProvider create(bb.e_2 imageLoaderProvider,
      bb.e_2 loggingInterceptorProvider,
      bb.e_2 authComponentProvider,
      bb.e_2 mtlsClientProvider, bb.e_2 contextProvider,
      bb.e_2 sslConfigProvider) {
    return new OkHttpClientProvider(imageLoaderProvider, loggingInterceptorProvider, authComponentProvider, mtlsClientProvider, contextProvider, sslConfigProvider);
  }

  public static okhttp3.x_2 provideOkHttpClient(E3.b imageLoader,
      HttpLoggingInterceptor loggingInterceptor, HeaderInterceptor authComponent,
      CertificateManager mtlsClient, Context context, SSLPinningInterceptor sslConfig) {
    return (okhttp3.x_2) bb.d_2.c(NetworkModule2.INSTANCE.provideMagicChuckerClient(imageLoader, loggingInterceptor, authComponent, mtlsClient, context, sslConfig));
  }
}
