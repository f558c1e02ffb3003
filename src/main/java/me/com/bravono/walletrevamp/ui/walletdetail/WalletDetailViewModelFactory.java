package me.com.bravono.walletrevamp.ui.walletdetail;

import bb.e_2;
import app.di.AppComponent;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

/**
 * Every get() builds a new n_2 from the two providers, and nothing is cached here.
 */
public final class WalletDetailViewModelFactory implements e_2 {
    private final e_2 appComponentProvider;
    private final e_2 connectivityProvider;

    private WalletDetailViewModelFactory(e_2 appComponentProvider, e_2 connectivityProvider) {

        this.appComponentProvider = appComponentProvider;
        this.connectivityProvider = connectivityProvider;
    }

    @Override
    public n_2 get() {
        // The providers must yield an AppComponent and a ConnectivityLiveData in that order. A
        // swapped pair fails the casts.
        return newInstance((AppComponent) appComponentProvider.get(), (ConnectivityLiveData) connectivityProvider.get());
    }

    public static WalletDetailViewModelFactory create(e_2 appComponentProvider, e_2 connectivityProvider) {

        return new WalletDetailViewModelFactory(appComponentProvider, connectivityProvider);
    }

    /**
     * The argument order follows the n_2 constructor.
     */
    public static n_2 newInstance(AppComponent appComponent, ConnectivityLiveData connectivityManager) {

        return new n_2(appComponent, connectivityManager);
    }
}
