package me.com.bravono.walletrevamp.ui.wallettopup;

import bb.e_2;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

/**
 * Assigns networkConnectionObserver on the activity from activityProvider, once per call.
 */
public final class WalletTopUpAmountActivityMembersInjector implements Qa.a_2 {

    private final e_2 activityProvider;

    private WalletTopUpAmountActivityMembersInjector(e_2 activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static Qa.a_2 create(e_2 activityProvider) {
        return new WalletTopUpAmountActivityMembersInjector(activityProvider);
    }

    /**
     * A ClassCastException is thrown unless instance is a WalletTopUpAmountActivity.
     */
    public void b(Object instance) {
        injectConnectivityManager((WalletTopUpAmountActivity) instance);
    }

    public static void injectConnectivityManager(WalletTopUpAmountActivity instance,
                                                 ConnectivityLiveData connectivityManager) {
        instance.networkConnectionObserver = connectivityManager;
    }

    public void injectConnectivityManager(WalletTopUpAmountActivity instance) {
        // The provider must return a ConnectivityLiveData. Any other type fails this cast.
        injectConnectivityManager(instance, (ConnectivityLiveData) activityProvider.get());
    }
}
