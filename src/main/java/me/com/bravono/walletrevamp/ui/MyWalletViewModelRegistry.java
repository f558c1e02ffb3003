/*
 * Package-private static view model slot plus a mutable class-name string.
 */
package me.com.bravono.walletrevamp.ui;

public final class MyWalletViewModelRegistry {
    static MyWalletViewModel instance;
    public static String className = "me.com.bravono.walletrevamp.ui.MyWalletViewModel";
}
