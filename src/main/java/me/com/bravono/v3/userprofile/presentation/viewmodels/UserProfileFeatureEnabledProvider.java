/*
 * Exposes the user-profile feature flag as a shared singleton factory; get() boxes
 * UserProfileFeature.isEnabled(), which returns true.
 */
package me.com.bravono.v3.userprofile.presentation.viewmodels;

import dagger.internal.Provider;

public final class UserProfileFeatureEnabledProvider implements dagger.internal.Factory<Boolean> {
  public static UserProfileFeatureEnabledProvider getInstance() {
    return UserProfileFeatureHolder.INSTANCE;
  }

  public static boolean isFeatureEnabled() {
    return UserProfileViewModelModule.UserProfileFeature.isEnabled();
  }

  @Override
  public Boolean get() {
    return isFeatureEnabled();
  }

  /**
   * The holder defers building INSTANCE until getInstance() first reads it, and class
   * initialization runs that only once.
   */
  private static final class UserProfileFeatureHolder {
    static final UserProfileFeatureEnabledProvider INSTANCE = new UserProfileFeatureEnabledProvider();
  }
}
