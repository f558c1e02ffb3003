/*
 * Fills UnderMaintenanceActivity's network connection observer: injectMembers casts the object and
 * calls injectActivity, which takes a ConnectivityLiveData from the stored provider and writes it
 * into the field.
 */
package me.com.bravono.v2.ui.servicestate.activities;

import dagger.MembersInjector;
import dagger.internal.Provider;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

public final class UnderMaintenanceActivityMembersInjector implements MembersInjector {
  private final Provider provider;

  private UnderMaintenanceActivityMembersInjector(Provider provider) {
    this.provider = provider;
  }

  public static MembersInjector create(Provider provider) {
    return new UnderMaintenanceActivityMembersInjector(provider);}

  /**
   * Static, so the assignment needs no injector instance; it overwrites any earlier value of the
   * field.
   */
  public static void injectConnectivityManager(
      UnderMaintenanceActivity instance, ConnectivityLiveData connectivityLiveData) {
    instance.networkConnectionObserver = connectivityLiveData;
  }

  @Override
  public void injectMembers(Object instance) {
    // Any object other than an UnderMaintenanceActivity throws ClassCastException here.
    injectActivity((UnderMaintenanceActivity) instance);
  }

  public void injectActivity(UnderMaintenanceActivity instance) {
    injectConnectivityManager(instance, (ConnectivityLiveData)provider.get());}
}
