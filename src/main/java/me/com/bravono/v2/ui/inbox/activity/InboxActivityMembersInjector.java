/*
 * Fills the injectable field of an InboxActivity. injectMembers casts its argument and calls
 * injectActivity, which reads the connectivity provider and stores the result through the static
 * injectConnectivity.
 */
package me.com.bravono.v2.ui.inbox.activity;

import dagger.internal.Provider;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

/**
 * Members injector for InboxActivity.
 */
public final class InboxActivityMembersInjector implements dagger.MembersInjector {
    private final Provider connectivityProvider;

    private InboxActivityMembersInjector(Provider connectivity) {
        this.connectivityProvider = connectivity;
    }

    public static dagger.MembersInjector create(Provider connectivity) {
        return new InboxActivityMembersInjector(connectivity);
    }

    public void injectMembers(Object activity) {
        // An argument that is not an InboxActivity throws ClassCastException here.
        injectActivity((InboxActivity) activity);
    }

    public void injectActivity(InboxActivity activity) {
        // The provider is queried once for each injectActivity call.
        injectConnectivity(activity, (ConnectivityLiveData) connectivityProvider.get());
    }

    public static void injectConnectivity(InboxActivity activity, ConnectivityLiveData data) {
        activity.networkConnectionObserver = data;
    }
}
