/*
 * Pairs a feature switch that returns true unconditionally with an abstract Binder typing
 * UserProfileViewModel as ViewModel; private constructors block instantiation here.
 */
package me.com.bravono.v3.userprofile.presentation.viewmodels;

import androidx.lifecycle.ViewModel;

public final class UserProfileViewModelModule {
  public static final class UserProfileFeature {
    public static boolean isEnabled() {
      return true;
    }

    private UserProfileFeature() {
    }
  }

  private UserProfileViewModelModule() {
  }

  public abstract static class Binder {
    private Binder() {
    }

    public abstract ViewModel bindViewModel(UserProfileViewModel viewModel);
  }
}
