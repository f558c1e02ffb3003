package me.com.bravono.di.hilt.modules;

import android.content.Context;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

public final class ConnectivityProvider implements bb.e_2 {
  private final bb.e_2 contextProvider;

  private ConnectivityProvider(bb.e_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityLiveData get() {
    return provideConnectivity((Context) contextProvider.get());
  }

  public static ConnectivityProvider create(bb.e_2 contextProvider) {
    return new ConnectivityProvider(contextProvider);
  }

  /**
   * Each call asks AppModule.provideConnectivityChecker again and no instance is cached in this
   * class, so two get calls may return different objects.
   */
  public static ConnectivityLiveData provideConnectivity(Context context) {
    return (ConnectivityLiveData) bb.d_2.c(AppModule.INSTANCE.provideConnectivityChecker(context));
  }
}
