/*
 * Fills the two injectable fields of an InboxDetailsActivity. injectMembers casts its argument and
 * delegates to injectActivity. That method takes one value from each provider and stores it
 * through the static setters: connectivity first, then the translation manager.
 */
package me.com.bravono.v2.ui.inbox.activity;

import dagger.internal.Provider;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.raltatia.repos.TranslationManager;

/**
 * Members injector for InboxDetailsActivity.
 */
public final class InboxDetailsActivityMembersInjector implements dagger.MembersInjector {
    private final Provider connectivityProvider;
    private final Provider translationRepoProvider;

    private InboxDetailsActivityMembersInjector(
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
        return new InboxDetailsActivityMembersInjector(connectivity, translationRepo);
    }

    public void injectMembers(Object activity) {
        // An argument that is not an InboxDetailsActivity throws ClassCastException here.
        injectActivity((InboxDetailsActivity) activity);
    }

    public void injectActivity(InboxDetailsActivity activity) {
        // Both providers are queried again on every injectActivity call.
        injectConnectivity(activity, (ConnectivityLiveData) connectivityProvider.get());
        injectTranslationRepo(activity, (TranslationManager) translationRepoProvider.get());
    }

    /**
     * Static, so a caller can set the field directly without building this injector.
     */
    public static void injectConnectivity(InboxDetailsActivity activity, ConnectivityLiveData data) {
        activity.networkConnectionObserver = data;
    }

    /**
     * Static, so a caller that holds a TranslationManager can set the field without the
     * provider-based injector.
     */
    public static void injectTranslationRepo(InboxDetailsActivity activity, TranslationManager manager) {
        activity.translationManager = manager;
    }
}
