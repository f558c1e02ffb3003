/*
 * Supplies the FeatureFlags.isEnabled value as a boxed Boolean. create returns one shared
 * instance, built lazily when the nested holder class first loads, and get defers to
 * EmailOrPhoneViewModelModule.FeatureFlags.
 */
package me.com.bravono.onboarding.ui.enteremailorphone;

import dagger.internal.Provider;

public final class FeatureFlagProvider implements dagger.internal.Factory {
  @Override
  public Boolean get() {
    return isFeatureEnabled();
  }

  public static FeatureFlagProvider create() {
    return SingletonHolder.INSTANCE;
  }

  public static boolean isFeatureEnabled() {
    return EmailOrPhoneViewModelModule.FeatureFlags.isEnabled();
  }

  private static final class SingletonHolder {
    static final FeatureFlagProvider INSTANCE = new FeatureFlagProvider();
  }
}
