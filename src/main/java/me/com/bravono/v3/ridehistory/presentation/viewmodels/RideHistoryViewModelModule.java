/*
 * Pairs a feature switch that returns true unconditionally with an abstract Binder typing
 * RideHistoryViewModel as ViewModel; private constructors block instantiation here.
 */
package me.com.bravono.v3.ridehistory.presentation.viewmodels;

import androidx.lifecycle.ViewModel;

public final class RideHistoryViewModelModule {
  public static final class RideHistoryFeature {
    public static boolean isEnabled() {
      return true;
    }

    private RideHistoryFeature() {
    }
  }

  private RideHistoryViewModelModule() {
  }

  public abstract static class Binder {
    private Binder() {
    }

    public abstract ViewModel bindViewModel(RideHistoryViewModel viewModel);
  }
}
