/*
 * Injection entry point; MyWalletBaseActivity casts its generated component to this type.
 */
package me.com.bravono.walletrevamp.ui;

public interface MyWalletActivityInjector {
  void inject(MyWalletActivity activity);
}
