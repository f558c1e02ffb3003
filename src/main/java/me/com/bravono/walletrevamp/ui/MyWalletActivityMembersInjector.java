package me.com.bravono.walletrevamp.ui;

import bb.e_2;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

public final class MyWalletActivityMembersInjector implements Qa.a_2 {
  private final e_2<ConnectivityLiveData> provider;

  private MyWalletActivityMembersInjector(e_2<ConnectivityLiveData> provider) {
    this.provider = provider;
  }

  /**
   * Untyped entry point. Any object that is not a MyWalletActivity throws ClassCastException.
   */
  public void b(Object instance) {
    injectMembers((MyWalletActivity) instance);
  }

  public void injectMembers(MyWalletActivity instance) {
    injectConnectivity(instance, provider.get());
  }

  public static Qa.a_2 create(
      e_2<ConnectivityLiveData> provider) {
    return new MyWalletActivityMembersInjector(provider);
  }

  public static void injectConnectivity(MyWalletActivity instance,
      ConnectivityLiveData connectivity) {
    // Assigns the field directly, so networkObserver must stay visible within this package.
    instance.networkObserver = connectivity;
  }
}
