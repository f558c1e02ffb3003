package me.com.bravono.v2.ui.dashboard.viewmodel;

import app.di.AppComponent;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.raltatia.repos.TranslationManager;

/**
 * Creates {@link DashboardViewModel} instances from the given providers.
 */
public final class DashboardViewModelFactory implements dagger.internal.Factory {
    /**
     * get() queries all three providers on every call and builds a new DashboardViewModel each time.
     */
    private final dagger.internal.Provider coreProvider;
    private final dagger.internal.Provider translationRepoProvider;
    private final dagger.internal.Provider connectivityProvider;

    private DashboardViewModelFactory(
        dagger.internal.Provider coreProvider,
        dagger.internal.Provider translationRepoProvider,
        dagger.internal.Provider connectivityProvider
    ) {
        this.coreProvider = coreProvider;
        this.translationRepoProvider = translationRepoProvider;
        this.connectivityProvider = connectivityProvider;
    }

    public static DashboardViewModelFactory create(
        dagger.internal.Provider core,
        dagger.internal.Provider translationRepo,
        dagger.internal.Provider connectivity
    ) {
        return new DashboardViewModelFactory(core, translationRepo, connectivity);
    }

    /**
     * Builds DashboardViewModel without providers. Arguments go straight to the DashboardViewModel constructor in this order.
     */
    public static DashboardViewModel newInstance(
        AppComponent coreComponent,
        TranslationManager translationRepo,
        ConnectivityLiveData connectivity
    ) {
        return new DashboardViewModel(coreComponent, translationRepo, connectivity);
    }

    @Override
    public DashboardViewModel get() {
        // Each cast assumes its provider yields the matching type. A mismatch throws
        // ClassCastException here, not in create().
        return newInstance((AppComponent) coreProvider.get(), (TranslationManager) translationRepoProvider.get(), (ConnectivityLiveData) connectivityProvider.get());
    }
}
