/*
 * Injects a ConnectivityLiveData into MyWalletActivity by assigning its networkConnectionObserver
 * field. injectMembers reads the provider and hands the value to the static injectConnectivity,
 * which also works on its own.
 */
package me.com.bravono.walletrevamp.ui;

import dagger.internal.Provider;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

public final class MyWalletActivityMembersInjector implements dagger.MembersInjector {
  private final Provider<ConnectivityLiveData> provider;

  private MyWalletActivityMembersInjector(Provider<ConnectivityLiveData> provider) {
    this.provider = provider;
  }

  /**
   * Untyped MembersInjector entry point; the cast throws ClassCastException for anything that is
   * not a MyWalletActivity.
   */
  public void injectMembers(Object instance) {
    injectMembers((MyWalletActivity) instance);
  }

  public void injectMembers(MyWalletActivity instance) {
    injectConnectivity(instance, provider.get());
  }

  public static dagger.MembersInjector create(
      Provider<ConnectivityLiveData> provider) {
    return new MyWalletActivityMembersInjector(provider);
  }

  public static void injectConnectivity(MyWalletActivity instance,
      ConnectivityLiveData connectivity) {
    instance.networkConnectionObserver = connectivity;
  }
}
