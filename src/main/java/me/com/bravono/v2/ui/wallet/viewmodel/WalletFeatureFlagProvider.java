/*
 * Reports a feature flag as a boxed Boolean through one shared instance, created lazily. The value
 * comes from WalletViewModelBindings.AlwaysTrue, so get() returns true on every call.
 */
package me.com.bravono.v2.ui.wallet.viewmodel;

import dagger.internal.Provider;

public final class WalletFeatureFlagProvider implements dagger.internal.Factory {

  private static final class SingletonHolder {
    static final WalletFeatureFlagProvider INSTANCE = new WalletFeatureFlagProvider();
  }

  public static WalletFeatureFlagProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return WalletViewModelBindings.AlwaysTrue.isEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }
}
