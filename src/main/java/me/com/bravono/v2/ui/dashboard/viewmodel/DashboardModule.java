/*
 * Groups dashboard wiring in a holder that cannot be instantiated: an abstract binding that maps a
 * DashboardViewModel to ViewModel, and a feature flag whose isEnabled() returns true on every
 * call.
 */
package me.com.bravono.v2.ui.dashboard.viewmodel;

import androidx.lifecycle.ViewModel;

public final class DashboardModule {

    private DashboardModule() {
    }

    /**
     * Binds {@link DashboardViewModel} to its view model type.
     */
    public abstract static class ViewModelBinding {
        private ViewModelBinding() {}

        public abstract ViewModel bindViewModel(DashboardViewModel viewModel);
    }

    public static final class FeatureFlags {
        private FeatureFlags() {}

        public static boolean isEnabled() {
            return true;
        }
    }
}
