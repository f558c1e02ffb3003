package me.com.bravono.walletrevamp.ui.walletdetail;

public final class WalletDetailViewModelHolder {

    /**
     * Class name of the wallet detail view model, used as its lookup key.
     */
    public static String viewModelClassName = "me.com.bravono.walletrevamp.ui.walletdetail.WalletDetailViewModel";

    /**
     * Static and package-private. Nothing in this class assigns it.
     */
    static WalletDetailViewModel cachedViewModel;
}
