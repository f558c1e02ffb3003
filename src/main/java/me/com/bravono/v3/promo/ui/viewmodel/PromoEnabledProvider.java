/*
 * Reports whether the promo feature is on by asking PromoViewmodelModule.PromoFeatureFlags, which
 * returns true; get boxes that answer as a Boolean, and getInstance hands out one shared instance.
 */
package me.com.bravono.v3.promo.ui.viewmodel;

import dagger.internal.Provider;

public final class PromoEnabledProvider implements dagger.internal.Factory{
  public static PromoEnabledProvider getInstance() {
    return PromoEnabledProvider.PromoEnabledSingletonHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return PromoViewmodelModule.PromoFeatureFlags.isEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  /**
   * Holder idiom: INSTANCE is created only when getInstance first loads this nested class.
   */
  private static final class PromoEnabledSingletonHolder {
    static final PromoEnabledProvider INSTANCE = new PromoEnabledProvider();
  }
}
