package me.com.bravono.v3.belnefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class BelnefenViewModelModule {
    private BelnefenViewModelModule() {
    }

    public static final class BelnefenEnabled {
        private BelnefenEnabled() {
        }

        /**
         * Returns a constant true, so a check on this flag never takes a disabled branch.
         */
        public static boolean alwaysEnabled() {
            return true;
        }
    }

    /**
     * Maps a BelnefenViewModel to an ViewModel.
     */
    public abstract static class BelnefenViewModelCreator {
        /**
         * The private constructor means only code nested in BelnefenViewModelModule can subclass
         * this.
         */
        private BelnefenViewModelCreator() {
        }

        public abstract ViewModel createViewModel(BelnefenViewModel viewModel);
    }
}
