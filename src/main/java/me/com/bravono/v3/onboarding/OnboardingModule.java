/*
 * Groups onboarding bindings in classes that cannot be instantiated: a feature flag that always
 * reports enabled, and an abstract binder that types OnboardingViewModel as a ViewModel.
 */
package me.com.bravono.v3.onboarding;

import androidx.lifecycle.ViewModel;

public final class OnboardingModule {

    public static final class FeatureFlags {
        public static boolean isEnabled() {
            return true;
        }

        private FeatureFlags() {
        }
    }

    public static abstract class ViewModelBinder {
        private ViewModelBinder() {
        }

        public abstract ViewModel bind(OnboardingViewModel viewModel);
    }

    private OnboardingModule() {
    }
}
