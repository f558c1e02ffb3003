/*
 * Assigns a ConnectivityLiveData to WalletTopUpAmountActivity.networkConnectionObserver.
 * injectMembers casts its argument and delegates to the instance overload, which pulls a new value
 * from activityProvider on each call. The static overload assigns a value the caller already has
 * and touches no provider.
 */
package me.com.bravono.walletrevamp.ui.wallettopup;

import dagger.internal.Provider;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

public final class WalletTopUpAmountActivityMembersInjector implements dagger.MembersInjector {

    /**
     * Supplies the ConnectivityLiveData; its get() result is cast, so a provider of another type
     * only fails with ClassCastException when injection runs.
     */
    private final Provider activityProvider;

    private WalletTopUpAmountActivityMembersInjector(Provider activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static dagger.MembersInjector create(Provider activityProvider) {
        return new WalletTopUpAmountActivityMembersInjector(activityProvider);
    }

    /**
     * Throws ClassCastException when instance is not a WalletTopUpAmountActivity.
     */
    public void injectMembers(Object instance) {
        injectConnectivityManager((WalletTopUpAmountActivity) instance);
    }

    public static void injectConnectivityManager(WalletTopUpAmountActivity instance,
                                                 ConnectivityLiveData connectivityManager) {
        instance.networkConnectionObserver = connectivityManager;
    }

    public void injectConnectivityManager(WalletTopUpAmountActivity instance) {
        injectConnectivityManager(instance, (ConnectivityLiveData) activityProvider.get());
    }
}
