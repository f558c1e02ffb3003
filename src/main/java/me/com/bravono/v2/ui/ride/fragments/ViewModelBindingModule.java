/*
 * Non-instantiable container for the declaration binding ServiceSelectionViewModel as a ViewModel,
 * and for a constant flag source.
 */
package me.com.bravono.v2.ui.ride.fragments;

import androidx.lifecycle.ViewModel;

public final class ViewModelBindingModule {
    private ViewModelBindingModule() {
    }

    public abstract static class Bindings {
        /**
         * Private, so only code inside ViewModelBindingModule can subclass Bindings.
         */
        private Bindings() {
        }

        public abstract ViewModel bindViewModel(ServiceSelectionViewModel viewModel);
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
