/*
 * Singleton factory reporting whether the Limousine feature is enabled; get() boxes isEnabled(),
 * which delegates to LimousineModule.LimousineFlags and returns true.
 */
package me.com.bravono.tenants.limousine.ui;

import dagger.internal.Provider;

public final class LimousineEnabledProvider implements dagger.internal.Factory {
  public static LimousineEnabledProvider getInstance() {
    return Holder.INSTANCE;
  }
  

  public static boolean isEnabled() {
    return LimousineModule.LimousineFlags.isEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  /**
   * Holder idiom: INSTANCE is created lazily and thread-safely on the first getInstance call.
   */
  private static final class Holder {
    static final LimousineEnabledProvider INSTANCE = new LimousineEnabledProvider();
  }
}
