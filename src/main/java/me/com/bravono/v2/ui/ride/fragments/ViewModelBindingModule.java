package me.com.bravono.v2.ui.ride.fragments;

import androidx.lifecycle.O_2;

public final class ViewModelBindingModule {
    private ViewModelBindingModule() {
    }

    /**
     * The private constructor means only classes nested in ViewModelBindingModule can extend
     * Bindings.
     */
    public abstract static class Bindings {
        private Bindings() {
        }

        public abstract O_2 bindViewModel(ServiceSelectionViewModel viewModel);
    }

    public static final class DefaultFlagProvider {
        private DefaultFlagProvider() {
        }

        // Always enabled
        public static boolean alwaysEnabled() {
            return true;
        }
    }
}
