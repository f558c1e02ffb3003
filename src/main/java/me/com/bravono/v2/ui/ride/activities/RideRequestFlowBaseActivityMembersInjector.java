package me.com.bravono.v2.ui.ride.activities;

import bb.e_2;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.presentation.shared.activity.SharedActivityInjector;
import me.com.raltatia.repos.TranslationManager;

/**
 * Members injector for RideRequestFlowBaseActivity.
 */
public final class RideRequestFlowBaseActivityMembersInjector implements Qa.a_2 {
    private final e_2 connectivityProvider;
    private final e_2 translationRepoProvider;

    private RideRequestFlowBaseActivityMembersInjector(
        e_2 connectivity,
        e_2 translationRepo
    ) {
        this.connectivityProvider = connectivity;
        this.translationRepoProvider = translationRepo;
    }

    public static Qa.a_2 create(
        e_2 connectivity,
        e_2 translationRepo
    ) {
        return new RideRequestFlowBaseActivityMembersInjector(connectivity, translationRepo);
    }

    public void injectMembers(Object activity) {
        // Unchecked cast. Any other type throws ClassCastException.
        injectActivity((RideRequestFlowBaseActivity) activity);
    }

    /**
     * Connectivity goes through SharedActivityInjector. The translation manager is set by the
     * static setter below, which RideRequestFlowActivityMembersInjector also calls.
     */
    public void injectActivity(RideRequestFlowBaseActivity activity) {
        SharedActivityInjector.injectConnectivity(activity, (ConnectivityLiveData) connectivityProvider.get());
        injectTranslationRepo(activity, (TranslationManager) translationRepoProvider.get());
    }

    public static void injectTranslationRepo(RideRequestFlowBaseActivity activity, TranslationManager manager) {
        activity.translationManager = manager;
    }
}
