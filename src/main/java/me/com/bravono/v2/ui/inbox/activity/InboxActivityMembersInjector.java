package me.com.bravono.v2.ui.inbox.activity;

import bb.e_2;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

/**
 * Members injector for InboxActivity.
 */
public final class InboxActivityMembersInjector implements Qa.a_2 {
    private final e_2 connectivityProvider;

    private InboxActivityMembersInjector(e_2 connectivity) {
        this.connectivityProvider = connectivity;
    }

    public static Qa.a_2 create(e_2 connectivity) {
        return new InboxActivityMembersInjector(connectivity);
    }

    /**
     * Unchecked cast. Anything other than an InboxActivity throws ClassCastException.
     */
    public void injectMembers(Object activity) {
        injectActivity((InboxActivity) activity);
    }

    public void injectActivity(InboxActivity activity) {
        injectConnectivity(activity, (ConnectivityLiveData) connectivityProvider.get());
    }

    /**
     * Static, so it can be called without a provider. It writes the activity's field directly.
     */
    public static void injectConnectivity(InboxActivity activity, ConnectivityLiveData data) {
        activity.networkConnectionObserver = data;
    }
}
