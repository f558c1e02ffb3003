/*
 * Fills SubscriptionActivity's network connection observer: injectMembers casts the object and
 * calls injectActivity, which takes a ConnectivityLiveData from the stored provider and writes it
 * into the field.
 */
package me.com.bravono.v2.ui.sideMenu.subscription;

import dagger.MembersInjector;
import dagger.internal.Provider;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

public final class SubscriptionActivityMembersInjector implements MembersInjector {
  private final Provider provider;

  private SubscriptionActivityMembersInjector(Provider provider) {
    this.provider = provider;
  }

  public static MembersInjector create(Provider provider) {
    return new SubscriptionActivityMembersInjector(provider);}

  /**
   * Static, so the field can be set without an injector instance; it replaces any earlier value.
   */
  public static void injectConnectivityManager(
      SubscriptionActivity instance, ConnectivityLiveData connectivityLiveData) {
    instance.networkConnectionObserver = connectivityLiveData;
  }

  @Override
  public void injectMembers(Object instance) {
    // An object that is not a SubscriptionActivity throws ClassCastException here.
    injectActivity((SubscriptionActivity) instance);
  }

  public void injectActivity(SubscriptionActivity instance) {
    injectConnectivityManager(instance, (ConnectivityLiveData)provider.get());}
}
