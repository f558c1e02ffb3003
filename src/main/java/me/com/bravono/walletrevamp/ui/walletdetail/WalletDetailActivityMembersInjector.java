package me.com.bravono.walletrevamp.ui.walletdetail;

import bb.e_2;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

/**
 * Each call assigns the activity's networkConnectionObserver afresh from activityProvider.
 */
public final class WalletDetailActivityMembersInjector implements Qa.a_2 {

    private final e_2 activityProvider;

    private WalletDetailActivityMembersInjector(e_2 activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static Qa.a_2 create(e_2 activityProvider) {
        return new WalletDetailActivityMembersInjector(activityProvider);
    }

    /**
     * Throws ClassCastException unless instance is a WalletDetailActivity.
     */
    public void b(Object instance) {
        injectConnectivityManager((WalletDetailActivity) instance);
    }

    public static void injectConnectivityManager(WalletDetailActivity instance, ConnectivityLiveData connectivityManager) {
        instance.networkConnectionObserver = connectivityManager;
    }

    public void injectConnectivityManager(WalletDetailActivity instance) {
        // The provider must yield a ConnectivityLiveData, or the cast fails.
        injectConnectivityManager(instance, (ConnectivityLiveData) activityProvider.get());
    }

}
