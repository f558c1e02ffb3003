/*
 * Supplies a ConnectivityLiveData by resolving a Context from the stored provider on each get()
 * and passing it to AppModule.provideConnectivityChecker. Dagger's not-null check turns a null
 * result into a NullPointerException.
 */
package me.com.bravono.di.hilt.modules;

import android.content.Context;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

public final class ConnectivityProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider contextProvider;

  private ConnectivityProvider(dagger.internal.Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityLiveData get() {
    // The provider is raw, so this Context cast is checked only at run time and fails with
    // ClassCastException on any other type.
    return provideConnectivity((Context) contextProvider.get());
  }

  public static ConnectivityProvider create(dagger.internal.Provider contextProvider) {
    return new ConnectivityProvider(contextProvider);
  }

  public static ConnectivityLiveData provideConnectivity(Context context) {
    return (ConnectivityLiveData) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideConnectivityChecker(context));
  }
}
