/*
 * WalletTopUpBaseActivity.injectOnce casts its generated component to this type and passes itself
 * to injectActivity.
 */
package me.com.bravono.walletrevamp.ui.wallettopup;

public interface WalletTopUpAmountInjector {
    void injectActivity(WalletTopUpAmountActivity activity);
}
