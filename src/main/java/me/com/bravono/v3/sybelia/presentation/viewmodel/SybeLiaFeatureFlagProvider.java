/*
 * Reports a feature flag as a boxed Boolean through one shared instance, created lazily. The value
 * comes from SybeLiaViewModelBindings.AlwaysTrue, so get() returns true on every call.
 */
package me.com.bravono.v3.sybelia.presentation.viewmodel;

import dagger.internal.Provider;

public final class SybeLiaFeatureFlagProvider implements dagger.internal.Factory {

  private static final class SingletonHolder {
    static final SybeLiaFeatureFlagProvider INSTANCE = new SybeLiaFeatureFlagProvider();
  }

  public static SybeLiaFeatureFlagProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return SybeLiaViewModelBindings.AlwaysTrue.isEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }
}
