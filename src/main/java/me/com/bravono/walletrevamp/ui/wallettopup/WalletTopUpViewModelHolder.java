package me.com.bravono.walletrevamp.ui.wallettopup;

public final class WalletTopUpViewModelHolder {

    /**
     * Class name of the top-up amount view model, used as its lookup key.
     */
    public static String viewModelClassName = "me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountViewModel";

    /**
     * Static and package-private. This class never assigns it.
     */
    static WalletTopUpAmountViewModel cachedViewModel;
}
