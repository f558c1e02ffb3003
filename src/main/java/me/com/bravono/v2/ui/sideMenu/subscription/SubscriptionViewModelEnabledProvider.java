/*
 * Exposes the subscription view model switch as one shared Provider; isEnabled and get both read
 * SubscriptionViewModelModule.FeatureEnabled, which always returns true.
 */
package me.com.bravono.v2.ui.sideMenu.subscription;

import dagger.internal.Provider;

public final class SubscriptionViewModelEnabledProvider implements Provider {
  private static final class SingletonHolder {
    /**
     * Created on the first getInstance call, when the holder class is loaded.
     */
    static final SubscriptionViewModelEnabledProvider instance = new SubscriptionViewModelEnabledProvider();
  }

  public static SubscriptionViewModelEnabledProvider getInstance() {
    return SingletonHolder.instance;
  }

  public static boolean isEnabled() {
    return SubscriptionViewModelModule.FeatureEnabled.isEnabled();
  }

  @Override
  public Boolean get() {
    // Boxes the primitive result into a Boolean for the Provider contract.
    return isEnabled(); 
  }
}
