/*
 * Sets the three injected fields of a RideRequestFlowActivity. injectMembers casts its argument
 * and calls injectActivity, which reads each provider once. It hands the connectivity value to
 * SharedActivityInjector's setter, the translation manager to
 * RideRequestFlowBaseActivityMembersInjector's setter, and the update manager to this class's own
 * static setter.
 */
package me.com.bravono.v2.ui.ride.activities;

import dagger.internal.Provider;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.presentation.shared.activity.SharedActivityInjector;
import me.com.raltatia.repos.TranslationManager;
import me.zalnevia.utilitysdk.managers.inappupdates.AppAutoUpdateManager;

/**
 * Members injector for RideRequestFlowActivity.
 */
public final class RideRequestFlowActivityMembersInjector implements dagger.MembersInjector {
    private final Provider connectivityProvider;
    private final Provider translationRepoProvider;
    private final Provider appAutoUpdateManagerProvider;

    private RideRequestFlowActivityMembersInjector(
        Provider connectivity,
        Provider translationRepo,
        Provider updateManagerProvider
    ) {
        this.connectivityProvider = connectivity;
        this.translationRepoProvider = translationRepo;
        this.appAutoUpdateManagerProvider = updateManagerProvider;
    }

    public static dagger.MembersInjector create(
        Provider connectivity,
        Provider translationRepo,
        Provider updateManagerProvider
    ) {
        return new RideRequestFlowActivityMembersInjector(connectivity, translationRepo, updateManagerProvider);
    }

    public void injectMembers(Object activity) {
        // An argument that is not a RideRequestFlowActivity throws ClassCastException here.
        injectActivity((RideRequestFlowActivity) activity);
    }

    public void injectActivity(RideRequestFlowActivity activity) {
        // Fields shared with other activities go through the static setters of the other
        // injectors. Only the update manager uses a setter defined here.
        SharedActivityInjector.injectNetworkConnectionObserver(activity, (ConnectivityLiveData) connectivityProvider.get());
        RideRequestFlowBaseActivityMembersInjector.injectTranslationRepo(activity, (TranslationManager) translationRepoProvider.get());
        injectUpdateManager(activity, (AppAutoUpdateManager) appAutoUpdateManagerProvider.get());
    }

    /**
     * Static, so an existing AppAutoUpdateManager can be assigned without building this injector.
     */
    public static void injectUpdateManager(RideRequestFlowActivity activity, AppAutoUpdateManager updateManager) {
        activity.appAutoUpdateManager = updateManager;
    }
}
