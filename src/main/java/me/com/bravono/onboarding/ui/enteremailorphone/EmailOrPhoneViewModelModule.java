/*
 * Groups, under a class that cannot be instantiated, an abstract view model binding type and a
 * feature flag whose isEnabled always returns true.
 */
package me.com.bravono.onboarding.ui.enteremailorphone;

import androidx.lifecycle.ViewModel;

public final class EmailOrPhoneViewModelModule {
  private EmailOrPhoneViewModelModule() {
  }

  public abstract static class ViewModelComponent {
    private ViewModelComponent() {
    }

    public abstract ViewModel create(EmailOrPhoneViewModel viewModel);
  }

  public static final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isEnabled() {
      return true;
    }
  }
}
