/*
 * Sets a SubscriptionSuccessActivity's networkConnectionObserver: injectMembers goes to
 * injectActivity, which gets a ConnectivityLiveData from the provider and passes it to the static
 * injectConnectivity.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.subscriptionsuccess;

import dagger.MembersInjector;
import javax.inject.Provider;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

public final class SubscriptionSuccessActivityMembersInjector implements MembersInjector<SubscriptionSuccessActivity> {
  private final Provider<ConnectivityLiveData> connectivityProvider;

  /**
   * Private; build instances through create.
   */
  private SubscriptionSuccessActivityMembersInjector(Provider<ConnectivityLiveData> connectivityProvider) {
    this.connectivityProvider = connectivityProvider;
  }

  public static MembersInjector<SubscriptionSuccessActivity> create(
      Provider<ConnectivityLiveData> connectivityProvider) {
    return new SubscriptionSuccessActivityMembersInjector(connectivityProvider);
  }

  /**
   * Static so the field can be set from a value already obtained, without a provider;
   * networkConnectionObserver must be visible from this package.
   */
  public static void injectConnectivity(SubscriptionSuccessActivity instance,
      ConnectivityLiveData connectivity) {
    instance.networkConnectionObserver = connectivity;
  }

  @Override
  public void injectMembers(SubscriptionSuccessActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(SubscriptionSuccessActivity instance) {
    injectConnectivity(instance, connectivityProvider.get());
  }
}
