package me.com.bravono.di.hilt.modules;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorProvider implements bb.e_2 {
  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor();
  }

  /**
   * Returns the one shared instance, created when InstanceHolder is first touched. JVM class
   * initialization guarantees that creation happens once.
   */
  public static LoggingInterceptorProvider create() {
    return InstanceHolder.INSTANCE;
  }


  public static HttpLoggingInterceptor provideLoggingInterceptor() {
    return (HttpLoggingInterceptor) bb.d_2.c(NetworkModule.INSTANCE.provideLoggingInterceptor());
  }

  private static final class InstanceHolder {
    static final LoggingInterceptorProvider INSTANCE = new LoggingInterceptorProvider();
  }
}
