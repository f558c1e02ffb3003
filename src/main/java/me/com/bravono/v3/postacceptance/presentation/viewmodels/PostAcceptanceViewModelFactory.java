/*
 * Dagger factory that assembles a PostAcceptanceViewModel from a repository, a context,
 * translations, four tripstatus types and connectivity data. create fixes the order of the eight
 * providers, get reads and casts them in that order, and newInstance passes them to the view model
 * constructor in that same order.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels;

import android.content.Context;

import dagger.internal.Provider;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.v3.postacceptance.data.repositories.PostAcceptanceRepository;
import me.com.raltatia.repos.TranslationManager;

import tripstatus.TripStatusTextProvider;
import tripstatus.TripShareHelper;
import tripstatus.DriverCallHelper;
import tripstatus.ViewSnapshot;

/**
 * Builds a fresh PostAcceptanceViewModel on every get and fetches all eight dependencies again.
 */
public final class PostAcceptanceViewModelFactory implements dagger.internal.Factory {
    /**
     * Supplies the PostAcceptanceRepository, which is passed first as newRepository.
     */
    private final Provider repositoryProvider;
    private final Provider contextProvider;
    private final Provider translationsProvider;
    /**
     * Supplies the ViewSnapshot passed as stateUseCase.
     */
    private final Provider stateProvider;
    private final Provider useCaseProvider;
    /**
     * Supplies the DriverCallHelper passed as dispatcher.
     */
    private final Provider dispatcherProvider;
    /**
     * Supplies the TripStatusTextProvider passed as analytics.
     */
    private final Provider analyticsProvider;
    /**
     * Supplies the ConnectivityLiveData, which is passed last.
     */
    private final Provider connectivityProvider;

    private PostAcceptanceViewModelFactory(Provider repositoryProvider, Provider contextProvider, Provider translationsProvider, Provider stateProvider, Provider useCaseProvider, Provider dispatcherProvider, Provider analyticsProvider, Provider connectivityProvider) {
        this.repositoryProvider = repositoryProvider;
        this.contextProvider = contextProvider;
        this.translationsProvider = translationsProvider;
        this.stateProvider = stateProvider;
        this.useCaseProvider = useCaseProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.analyticsProvider = analyticsProvider;
        this.connectivityProvider = connectivityProvider;
    }

    public static PostAcceptanceViewModelFactory create(Provider repositoryProvider, Provider contextProvider, Provider translationsProvider, Provider stateProvider, Provider useCaseProvider, Provider dispatcherProvider, Provider analyticsProvider, Provider connectivityProvider) {
        return new PostAcceptanceViewModelFactory(repositoryProvider, contextProvider, translationsProvider, stateProvider, useCaseProvider, dispatcherProvider, analyticsProvider, connectivityProvider);
    }

    /**
     * Being static, it can build a view model from dependencies that are already resolved, without
     * any providers. Here cancellationUseCase is the TripShareHelper.
     */
    public static PostAcceptanceViewModel newInstance(PostAcceptanceRepository newRepository, Context context, TranslationManager translations, ViewSnapshot stateUseCase, TripShareHelper cancellationUseCase, DriverCallHelper dispatcher, TripStatusTextProvider analytics, ConnectivityLiveData connectivity) {
        return new PostAcceptanceViewModel(newRepository, context, translations, stateUseCase, cancellationUseCase, dispatcher, analytics, connectivity);
    }

    @Override
    public PostAcceptanceViewModel get() {
        // Casts are checked only at run time, so swapping two providers passed to create compiles
        // but throws ClassCastException here. useCaseProvider must supply the TripShareHelper.
        return newInstance((PostAcceptanceRepository) this.repositoryProvider.get(), (Context) this.contextProvider.get(), (TranslationManager) this.translationsProvider.get(), (ViewSnapshot) this.stateProvider.get(), (TripShareHelper) this.useCaseProvider.get(), (DriverCallHelper) this.dispatcherProvider.get(), (TripStatusTextProvider) this.analyticsProvider.get(), (ConnectivityLiveData) this.connectivityProvider.get());
    }
}
