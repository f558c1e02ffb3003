/*
 * Exposes the ride request flow switch as one shared Provider; the static isEnabled and get both
 * read RideRequestFlowModule.FeatureEnabled, which always returns true.
 */
package me.com.bravono.v2.ui.ride.viewmodel;

import dagger.internal.Provider;

public final class RideRequestFlowEnabledProvider implements Provider {
  /**
   * The holder class is loaded, and the single instance built, only on the first getInstance call.
   */
  private static final class SingletonHolder {
    static final RideRequestFlowEnabledProvider instance = new RideRequestFlowEnabledProvider();
  }

  public static RideRequestFlowEnabledProvider getInstance() {
    return SingletonHolder.instance;
  }

  public static boolean isEnabled() {
    return RideRequestFlowModule.FeatureEnabled.isEnabled();
  }

  @Override
  public Boolean get() {
    // Autoboxes the primitive result into a Boolean to satisfy the Provider contract.
    return isEnabled(); 
  }
}
