package me.com.bravono.di.hilt.modules;

import android.content.Context;

import me.com.bravono.infrastructure.service.utils.SessionValidator;

public final class NetworkUtilsProvider implements bb.e_2 {
  private final bb.e_2 contextProvider;

  private NetworkUtilsProvider(bb.e_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionValidator get() {
    return provideNetworkUtils((Context) contextProvider.get());
  }

  public static NetworkUtilsProvider create(bb.e_2 contextProvider) {
    return new NetworkUtilsProvider(contextProvider);
  }

  /**
   * The SessionValidator comes from AppModule.provideServiceUtils, which receives the Context that
   * get resolves on each call.
   */
  public static SessionValidator provideNetworkUtils(Context context) {
    return (SessionValidator) bb.d_2.c(AppModule.INSTANCE.provideServiceUtils(context));
  }
}
