/*
 * Assigns a ConnectivityLiveData to WalletDetailActivity.networkConnectionObserver. injectMembers
 * casts its argument and calls the instance overload, which takes a fresh value from
 * activityProvider on each call. The static overload assigns a value the caller already holds,
 * without using any provider.
 */
package me.com.bravono.walletrevamp.ui.walletdetail;

import dagger.internal.Provider;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

public final class WalletDetailActivityMembersInjector implements dagger.MembersInjector {

    /**
     * Supplies the ConnectivityLiveData; get() is cast, so a provider of another type fails with
     * ClassCastException only at injection time.
     */
    private final Provider activityProvider;

    private WalletDetailActivityMembersInjector(Provider activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static dagger.MembersInjector create(Provider activityProvider) {
        return new WalletDetailActivityMembersInjector(activityProvider);
    }

    /**
     * Throws ClassCastException when instance is not a WalletDetailActivity.
     */
    public void injectMembers(Object instance) {
        injectConnectivityManager((WalletDetailActivity) instance);
    }

    public static void injectConnectivityManager(WalletDetailActivity instance, ConnectivityLiveData connectivityManager) {
        instance.networkConnectionObserver = connectivityManager;
    }

    public void injectConnectivityManager(WalletDetailActivity instance) {
        injectConnectivityManager(instance, (ConnectivityLiveData) activityProvider.get());
    }

}
