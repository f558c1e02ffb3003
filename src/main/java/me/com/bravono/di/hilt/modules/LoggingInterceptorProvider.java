/*
 * Supplies the HttpLoggingInterceptor from NetworkModule.provideLoggingInterceptor. The factory
 * takes no inputs, so create hands back one lazily built shared instance, and each get() asks the
 * module again and rejects null.
 */
package me.com.bravono.di.hilt.modules;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorProvider implements dagger.internal.Factory {
  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor();
  }

  public static LoggingInterceptorProvider create() {
    return InstanceHolder.INSTANCE;
  }


  public static HttpLoggingInterceptor provideLoggingInterceptor() {
    return (HttpLoggingInterceptor) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLoggingInterceptor());
  }

  private static final class InstanceHolder {
    static final LoggingInterceptorProvider INSTANCE = new LoggingInterceptorProvider();
  }
}
