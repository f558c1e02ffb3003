/*
 * Holds two nested types for the landmark view model and cannot be instantiated itself.
 * LandMarkEnabled always reports true, and the abstract LandMarkViewModelCreator can be extended
 * only from inside this class.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class LandMarkViewModelModule {
    private LandMarkViewModelModule() {
    }

    public static final class LandMarkEnabled {
        private LandMarkEnabled() {
        }

        public static boolean alwaysEnabled() {
            return true;
        }
    }

    /**
     * Maps a LandMarkViewModel to an ViewModel.
     */
    public abstract static class LandMarkViewModelCreator {
        private LandMarkViewModelCreator() {
        }

        public abstract ViewModel createViewModel(LandMarkViewModel viewModel);
    }
}
