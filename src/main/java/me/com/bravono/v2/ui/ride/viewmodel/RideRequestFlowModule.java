/*
 * Groups two holders for the ride request flow: BindsModule declares binding
 * RideRequestFlowViewmodel as a ViewModel, and FeatureEnabled reports the flow as on.
 */
package me.com.bravono.v2.ui.ride.viewmodel;

import androidx.lifecycle.ViewModel;

public final class RideRequestFlowModule {
  private RideRequestFlowModule() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel bindViewModel(RideRequestFlowViewmodel viewmodel);
  }

  public static final class FeatureEnabled {
    private FeatureEnabled() {
    }

    public static boolean isEnabled() {
      // Fixed value, so RideRequestFlowEnabledProvider always reports enabled.
      return true;
    }
  }
}
