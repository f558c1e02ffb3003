package me.com.bravono.v3.landmark.presentation.viewmodel;

import androidx.lifecycle.O_2;

public final class LandMarkViewModelModule {
    private LandMarkViewModelModule() {
    }

    public static final class LandMarkEnabled {
        private LandMarkEnabled() {
        }

        /**
         * Returns a constant true, so a check on this flag never takes a disabled branch.
         */
        public static boolean alwaysEnabled() {
            return true;
        }
    }

    /**
     * Maps a LandMarkViewModel to an O_2.
     */
    public abstract static class LandMarkViewModelCreator {
        /**
         * The private constructor means only code nested in LandMarkViewModelModule can subclass
         * this.
         */
        private LandMarkViewModelCreator() {
        }

        public abstract O_2 createViewModel(LandMarkViewModel viewModel);
    }
}
