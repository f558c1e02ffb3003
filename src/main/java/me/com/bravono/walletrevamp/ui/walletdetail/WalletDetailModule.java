/*
 * Holds an abstract binding of WalletDetailViewModel as ViewModel and a flag that returns true,
 * read by TrueBooleanProvider; private constructors keep both outer classes from being
 * instantiated.
 */
package me.com.bravono.walletrevamp.ui.walletdetail;

import androidx.lifecycle.ViewModel;

public final class WalletDetailModule {

    private WalletDetailModule() {

    }

    public abstract static class BindsModule {

        private BindsModule() {
        }

        public abstract ViewModel bindViewModel(WalletDetailViewModel walletDetailViewModel);
    }

    public static final class EnabledFlag {

        private EnabledFlag() {
        }

        public static boolean isEnabled() {
            return true;
        }

    }
}
