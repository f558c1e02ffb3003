package me.com.bravono.v2.ui.ride.activities;

import bb.e_2;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.presentation.shared.activity.SharedActivityInjector;
import me.com.raltatia.repos.TranslationManager;
import me.zalnevia.utilitysdk.managers.inappupdates.InAppUpdateManager;

/**
 * Members injector for RideRequestFlowActivity.
 */
public final class RideRequestFlowActivityMembersInjector implements Qa.a_2 {
    private final e_2 connectivityProvider;
    private final e_2 translationRepoProvider;
    private final e_2 appAutoUpdateManagerProvider;

    private RideRequestFlowActivityMembersInjector(
        e_2 connectivity,
        e_2 translationRepo,
        e_2 updateManagerProvider
    ) {
        this.connectivityProvider = connectivity;
        this.translationRepoProvider = translationRepo;
        this.appAutoUpdateManagerProvider = updateManagerProvider;
    }

    public static Qa.a_2 create(
        e_2 connectivity,
        e_2 translationRepo,
        e_2 updateManagerProvider
    ) {
        return new RideRequestFlowActivityMembersInjector(connectivity, translationRepo, updateManagerProvider);
    }

    public void injectMembers(Object activity) {
        // Unchecked cast. Anything other than a RideRequestFlowActivity throws ClassCastException.
        injectActivity((RideRequestFlowActivity) activity);
    }

    /**
     * Fills the inherited fields first, using the shared and base-activity setters, then
     * appAutoUpdateManager.
     */
    public void injectActivity(RideRequestFlowActivity activity) {
        SharedActivityInjector.injectConnectivity(activity, (ConnectivityLiveData) connectivityProvider.get());
        // Reuses the base injector's static setter, so the inherited translationManager is
        // assigned the same way for both activities.
        RideRequestFlowBaseActivityMembersInjector.injectTranslationRepo(activity, (TranslationManager) translationRepoProvider.get());
        injectUpdateManager(activity, (InAppUpdateManager) appAutoUpdateManagerProvider.get());
    }

    public static void injectUpdateManager(RideRequestFlowActivity activity, InAppUpdateManager updateManager) {
        activity.appAutoUpdateManager = updateManager;
    }
}
