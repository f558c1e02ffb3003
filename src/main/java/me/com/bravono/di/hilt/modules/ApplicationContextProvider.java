package me.com.bravono.di.hilt.modules;

import android.app.Application;
import android.content.Context;

public final class ApplicationContextProvider implements bb.e_2 {
  private final bb.e_2 applicationProvider;

  private ApplicationContextProvider(bb.e_2 applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext((Application) applicationProvider.get());
  }

  public static ApplicationContextProvider create(bb.e_2 applicationProvider) {
    return new ApplicationContextProvider(applicationProvider);
  }

  /**
   * The Context comes from AppModule.provideContext for the given Application. Callers that
   * already hold an Application can call this directly without a provider.
   */
  public static Context provideContext(Application application) {
    return (Context) bb.d_2.c(AppModule.INSTANCE.provideContext(application));
  }
}
