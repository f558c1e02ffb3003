/*
 * Holds post-acceptance bindings in classes that cannot be instantiated: a feature flag that
 * always reports enabled, and an abstract binder that types PostAcceptanceViewModel as a
 * ViewModel.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels;

import androidx.lifecycle.ViewModel;

public final class PostAcceptanceViewModelModule {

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

        public abstract ViewModel bind(PostAcceptanceViewModel viewModel);
    }

    private PostAcceptanceViewModelModule() {
    }
}
