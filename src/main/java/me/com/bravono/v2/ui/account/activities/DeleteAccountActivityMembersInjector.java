package me.com.bravono.v2.ui.account.activities;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

/**
 * Injector member
 */
public final class DeleteAccountActivityMembersInjector implements dagger.MembersInjector {
    /**
     * The provider is asked for a value on every injection, so each activity gets whatever
     * instance it returns at that moment.
     */
    private final dagger.internal.Provider connectivityProvider;

    private DeleteAccountActivityMembersInjector(dagger.internal.Provider connectivityProvider) {
        this.connectivityProvider = connectivityProvider;
    }

    public static dagger.MembersInjector create(
            dagger.internal.Provider connectivityProvider) {
        return new DeleteAccountActivityMembersInjector(connectivityProvider);
    }

    /**
     * Injects the member
     *
     * @param instance the instance to  inject members into.
     */
    @Override
    public void injectMembers(Object instance) {
        // Throws ClassCastException if given anything other than a DeleteAccountActivity.
        injectActivity((DeleteAccountActivity) instance);
    }

    public void injectActivity(DeleteAccountActivity instance) {
        injectConnectivity(instance, (ConnectivityLiveData) connectivityProvider.get());
    }

    /**
     * Injection of connectivity
     *
     * @param activity     activity to inject
     * @param connectivity object to inject
     */
    public static void injectConnectivity(
            DeleteAccountActivity activity, ConnectivityLiveData connectivity) {
        // The field is assigned directly with no null check, so a null from the provider is stored
        // as is.
        activity.networkConnectionObserver = connectivity;
    }
}
