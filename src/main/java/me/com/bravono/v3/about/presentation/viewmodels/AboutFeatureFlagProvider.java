/*
 * Reports a feature flag as a boxed Boolean through one shared, lazily created instance. The value
 * comes from AboutViewModelBindings.AlwaysTrue, so get() returns true on every call.
 */
package me.com.bravono.v3.about.presentation.viewmodels;

import dagger.internal.Provider;

public final class AboutFeatureFlagProvider implements dagger.internal.Factory {

  private static final class SingletonHolder {
    static final AboutFeatureFlagProvider INSTANCE = new AboutFeatureFlagProvider();
  }

  public static AboutFeatureFlagProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return AboutViewModelBindings.AlwaysTrue.isEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }
}
