/*
 * Factory that yields a Boolean taken from
 * ViewModelBindingModule.DefaultFlagProvider.alwaysEnabled, so get() returns true.
 */
package me.com.bravono.v2.ui.ride.fragments;

import dagger.internal.Provider;

public final class BooleanFeatureFlagProvider implements dagger.internal.Factory {

  /**
   * Singleton holder for BooleanFeatureFlagProvider
   */
  private static final class SingletonHolder {
    static final BooleanFeatureFlagProvider INSTANCE = new BooleanFeatureFlagProvider();
  }

  public static BooleanFeatureFlagProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return ViewModelBindingModule.DefaultFlagProvider.alwaysEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled();
    
  }

}
