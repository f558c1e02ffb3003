/*
 * Groups two holders for the subscription screen: BindsModule declares binding
 * SubscriptionViewModel as a ViewModel, and FeatureEnabled reports the view model as enabled.
 */
package me.com.bravono.v2.ui.sideMenu.subscription;

import androidx.lifecycle.ViewModel;

public final class SubscriptionViewModelModule {
  private SubscriptionViewModelModule() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel bindViewModel(SubscriptionViewModel viewModel);
  }

  public static final class FeatureEnabled {
    private FeatureEnabled() {
    }

    public static boolean isEnabled() {
      // Constant, so SubscriptionViewModelEnabledProvider always reports enabled.
      return true;
    }
  }
}
