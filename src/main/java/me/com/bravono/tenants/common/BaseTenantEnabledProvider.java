/*
 * Singleton factory reporting whether the base tenant feature is enabled; get() boxes isEnabled(),
 * which delegates to BaseTenantModule.BaseTenantFlags and returns true.
 */
package me.com.bravono.tenants.common;

import dagger.internal.Provider;

public final class BaseTenantEnabledProvider implements dagger.internal.Factory {
  public static BaseTenantEnabledProvider getInstance() {
    return Holder.INSTANCE;
  }
  

  public static boolean isEnabled() {
    return BaseTenantModule.BaseTenantFlags.isEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  /**
   * Holder idiom: INSTANCE is created lazily and thread-safely on the first getInstance call.
   */
  private static final class Holder {
    static final BaseTenantEnabledProvider INSTANCE = new BaseTenantEnabledProvider();
  }
}
