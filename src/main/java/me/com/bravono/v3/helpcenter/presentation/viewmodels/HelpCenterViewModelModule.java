/*
 * Groups the help center view-model bindings. Enabled.isEnabled always returns true, and
 * ViewModelBinding declares an abstract method that maps a HelpCenterViewModel to a ViewModel.
 * Private constructors stop outside construction.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels;

import androidx.lifecycle.ViewModel;

public final class HelpCenterViewModelModule {

    public static final class Enabled {
        private Enabled() {
        }

        public static boolean isEnabled() {
            return true;
        }
    }

    private HelpCenterViewModelModule() {
    }

    public abstract static class ViewModelBinding {
        private ViewModelBinding() {
        }

        public abstract ViewModel bindViewModel(HelpCenterViewModel arg0);
    }
}
