/*
 * Sets the connectivity observer and the translation manager on a RideRequestFlowBaseActivity.
 * injectMembers casts its argument and calls injectActivity, which pulls one value from each
 * provider. Connectivity goes through SharedActivityInjector's static setter, and the translation
 * manager goes through this class's own setter.
 */
package me.com.bravono.v2.ui.ride.activities;

import dagger.internal.Provider;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.presentation.shared.activity.SharedActivityInjector;
import me.com.raltatia.repos.TranslationManager;

/**
 * Members injector for RideRequestFlowBaseActivity.
 */
public final class RideRequestFlowBaseActivityMembersInjector implements dagger.MembersInjector {
    private final Provider connectivityProvider;
    private final Provider translationRepoProvider;

    private RideRequestFlowBaseActivityMembersInjector(
        Provider connectivity,
        Provider translationRepo
    ) {
        this.connectivityProvider = connectivity;
        this.translationRepoProvider = translationRepo;
    }

    public static dagger.MembersInjector create(
        Provider connectivity,
        Provider translationRepo
    ) {
        return new RideRequestFlowBaseActivityMembersInjector(connectivity, translationRepo);
    }

    public void injectMembers(Object activity) {
        // An argument that is not a RideRequestFlowBaseActivity throws ClassCastException here.
        injectActivity((RideRequestFlowBaseActivity) activity);
    }

    public void injectActivity(RideRequestFlowBaseActivity activity) {
        SharedActivityInjector.injectNetworkConnectionObserver(activity, (ConnectivityLiveData) connectivityProvider.get());
        injectTranslationRepo(activity, (TranslationManager) translationRepoProvider.get());
    }

    /**
     * RideRequestFlowActivityMembersInjector also calls this setter, so changing its signature
     * affects that injector too.
     */
    public static void injectTranslationRepo(RideRequestFlowBaseActivity activity, TranslationManager manager) {
        activity.translationManager = manager;
    }
}
