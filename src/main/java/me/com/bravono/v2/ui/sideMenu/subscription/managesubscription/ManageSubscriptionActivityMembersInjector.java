/*
 * Writes one ConnectivityLiveData into a ManageSubscriptionActivity's networkConnectionObserver:
 * injectMembers calls injectActivity, which asks the provider for a value and passes it to the
 * static injectConnectivity.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.managesubscription;

import dagger.MembersInjector;
import javax.inject.Provider;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

public final class ManageSubscriptionActivityMembersInjector implements MembersInjector<ManageSubscriptionActivity> {
  private final Provider<ConnectivityLiveData> connectivityProvider;

  /**
   * Private constructor; instances come only from create.
   */
  private ManageSubscriptionActivityMembersInjector(Provider<ConnectivityLiveData> connectivityProvider) {
    this.connectivityProvider = connectivityProvider;
  }

  public static MembersInjector<ManageSubscriptionActivity> create(Provider<ConnectivityLiveData> connectivityProvider) {
    return new ManageSubscriptionActivityMembersInjector(connectivityProvider);
  }

  public static void injectConnectivity(ManageSubscriptionActivity instance, ConnectivityLiveData connectivity) {
    instance.networkConnectionObserver = connectivity;
  }

  @Override
  public void injectMembers(ManageSubscriptionActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(ManageSubscriptionActivity instance) {
    // The provider is queried on every injection, so each activity gets whatever it yields at that
    // time.
    injectConnectivity(instance, connectivityProvider.get());
  }
}
