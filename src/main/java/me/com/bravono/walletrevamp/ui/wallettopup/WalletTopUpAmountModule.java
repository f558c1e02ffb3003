/*
 * Holds an abstract binding of WalletTopUpAmountViewModel as ViewModel and a flag that returns
 * true, read by WalletTopUpTrueBooleanProvider; private constructors stop either outer class being
 * instantiated.
 */
package me.com.bravono.walletrevamp.ui.wallettopup;

import androidx.lifecycle.ViewModel;

public final class WalletTopUpAmountModule {
    private WalletTopUpAmountModule() {
    }

    public abstract static class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel bindViewModel(
                WalletTopUpAmountViewModel walletTopUpAmountViewModel
        );
    }

    public static final class EnabledFlag {
        private EnabledFlag() {
        }

        public static boolean isEnabled() {
            return true;
        }
    }
}
