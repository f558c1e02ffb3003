/*
 * get() takes an AppComponent and a ConnectivityLiveData from the providers given to create, casts
 * them and passes them to newInstance, which calls the WalletDetailViewModel constructor.
 * newInstance can also be called directly with ready instances, bypassing the providers.
 */
package me.com.bravono.walletrevamp.ui.walletdetail;

import dagger.internal.Provider;
import app.di.AppComponent;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

/**
 * Every get() builds a new WalletDetailViewModel from the two providers, and nothing is cached here.
 */
public final class WalletDetailViewModelFactory implements dagger.internal.Factory {
    private final Provider appComponentProvider;
    private final Provider connectivityProvider;

    /**
     * Private, so instances come only from create.
     */
    private WalletDetailViewModelFactory(Provider appComponentProvider, Provider connectivityProvider) {

        this.appComponentProvider = appComponentProvider;
        this.connectivityProvider = connectivityProvider;
    }

    @Override
    public WalletDetailViewModel get() {
        // Both providers are queried on every call, appComponentProvider first; a provider
        // returning another type throws ClassCastException here.
        return newInstance((AppComponent) appComponentProvider.get(), (ConnectivityLiveData) connectivityProvider.get());
    }

    public static WalletDetailViewModelFactory create(Provider appComponentProvider, Provider connectivityProvider) {

        return new WalletDetailViewModelFactory(appComponentProvider, connectivityProvider);
    }

    /**
     * The argument order follows the WalletDetailViewModel constructor.
     */
    public static WalletDetailViewModel newInstance(AppComponent appComponent, ConnectivityLiveData connectivityManager) {

        return new WalletDetailViewModel(appComponent, connectivityManager);
    }
}
