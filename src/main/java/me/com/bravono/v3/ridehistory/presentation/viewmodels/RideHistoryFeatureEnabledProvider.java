/*
 * Exposes the ride-history feature flag as a shared singleton factory; get() boxes
 * RideHistoryFeature.isEnabled(), which returns true.
 */
package me.com.bravono.v3.ridehistory.presentation.viewmodels;

import dagger.internal.Provider;

public final class RideHistoryFeatureEnabledProvider implements dagger.internal.Factory<Boolean> {
  public static RideHistoryFeatureEnabledProvider getInstance() {
    return RideHistoryFeatureHolder.INSTANCE;
  }

  public static boolean isFeatureEnabled() {
    return RideHistoryViewModelModule.RideHistoryFeature.isEnabled();
  }

  @Override
  public Boolean get() {
    return isFeatureEnabled();
  }

  /**
   * The holder defers building INSTANCE until getInstance() first reads it, and class
   * initialization runs that only once.
   */
  private static final class RideHistoryFeatureHolder {
    static final RideHistoryFeatureEnabledProvider INSTANCE = new RideHistoryFeatureEnabledProvider();
  }
}
