/*
 * WalletDetailBaseActivity.injectOnce casts its generated component to this type and passes itself
 * to injectActivity.
 */
package me.com.bravono.walletrevamp.ui.walletdetail;

public interface WalletDetailInjector {
    void injectActivity(WalletDetailActivity activity);
}
