/*
 * Exposes the wallet feature flag as a shared singleton factory; get() boxes
 * MyWalletFeature.isEnabled(), which returns true.
 */
package me.com.bravono.walletrevamp.ui;

import dagger.internal.Provider;

public final class MyWalletFeatureEnabledProvider implements dagger.internal.Factory<Boolean> {
  public static MyWalletFeatureEnabledProvider getInstance() {
    return MyWalletFeatureHolder.INSTANCE;
  }

  public static boolean isFeatureEnabled() {
    return MyWalletViewModelModule.MyWalletFeature.isEnabled();
  }

  @Override
  public Boolean get() {
    return isFeatureEnabled();
  }

  /**
   * The holder builds INSTANCE lazily, and class initialization runs that only once.
   */
  private static final class MyWalletFeatureHolder {
    static final MyWalletFeatureEnabledProvider INSTANCE = new MyWalletFeatureEnabledProvider();
  }
}
