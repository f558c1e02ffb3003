/*
 * Fills the networkConnectionObserver field of a ManageSubscriptionDetailActivity: injectMembers
 * hands off to injectActivity, which takes one ConnectivityLiveData from the stored provider and
 * passes it to the static injectConnectivity.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.cancelsubscription;

import dagger.MembersInjector;
import javax.inject.Provider;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

public final class ManageSubscriptionDetailActivityMembersInjector implements MembersInjector<ManageSubscriptionDetailActivity> {
  private final Provider<ConnectivityLiveData> connectivityProvider;

  /**
   * Private, so create is the only way to build one.
   */
  private ManageSubscriptionDetailActivityMembersInjector(Provider<ConnectivityLiveData> connectivityProvider) {
    this.connectivityProvider = connectivityProvider;
  }

  public static MembersInjector<ManageSubscriptionDetailActivity> create(Provider<ConnectivityLiveData> connectivityProvider) {
    return new ManageSubscriptionDetailActivityMembersInjector(connectivityProvider);
  }

  /**
   * Static, so a caller with a ConnectivityLiveData already in hand can set the field without
   * going through a provider.
   */
  public static void injectConnectivity(ManageSubscriptionDetailActivity instance, ConnectivityLiveData connectivity) {
    instance.networkConnectionObserver = connectivity;
  }

  @Override
  public void injectMembers(ManageSubscriptionDetailActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(ManageSubscriptionDetailActivity instance) {
    injectConnectivity(instance, connectivityProvider.get());
  }
}
