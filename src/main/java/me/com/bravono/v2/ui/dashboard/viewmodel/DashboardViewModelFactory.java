package me.com.bravono.v2.ui.dashboard.viewmodel;

import app.di.AppComponent;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.raltatia.repos.TranslationManager;

/**
 * Creates {@link b} instances from the given providers.
 */
public final class DashboardViewModelFactory implements bb.e_2 {
    /**
     * get() queries all three providers on every call and builds a new b each time.
     */
    private final bb.e_2 coreProvider;
    private final bb.e_2 translationRepoProvider;
    private final bb.e_2 connectivityProvider;

    private DashboardViewModelFactory(
        bb.e_2 coreProvider,
        bb.e_2 translationRepoProvider,
        bb.e_2 connectivityProvider
    ) {
        this.coreProvider = coreProvider;
        this.translationRepoProvider = translationRepoProvider;
        this.connectivityProvider = connectivityProvider;
    }

    public static DashboardViewModelFactory create(
        bb.e_2 core,
        bb.e_2 translationRepo,
        bb.e_2 connectivity
    ) {
        return new DashboardViewModelFactory(core, translationRepo, connectivity);
    }

    /**
     * Builds b without providers. Arguments go straight to the b constructor in this order.
     */
    public static b newInstance(
        AppComponent coreComponent,
        TranslationManager translationRepo,
        ConnectivityLiveData connectivity
    ) {
        return new b(coreComponent, translationRepo, connectivity);
    }

    @Override
    public b get() {
        // Each cast assumes its provider yields the matching type. A mismatch throws
        // ClassCastException here, not in create().
        return newInstance((AppComponent) coreProvider.get(), (TranslationManager) translationRepoProvider.get(), (ConnectivityLiveData) connectivityProvider.get());
    }
}
