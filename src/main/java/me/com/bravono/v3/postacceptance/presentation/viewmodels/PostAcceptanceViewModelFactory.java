package me.com.bravono.v3.postacceptance.presentation.viewmodels;

import android.content.Context;

import bb.e_2;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.v3.postacceptance.data.repositories.PostAcceptanceRepository;
import me.com.raltatia.repos.TranslationManager;

import usecases.AnalyticsTracker;
import usecases.CancellationUseCase;
import usecases.Dispatcher;
import usecases.GetConfigurationsUseCase;
import usecases.StateUseCase;

/**
 * Builds a fresh PostAcceptanceViewModel on every get and fetches all nine dependencies again.
 */
public final class PostAcceptanceViewModelFactory implements e_2 {
    private final e_2 repositoryProvider;
    private final e_2 contextProvider;
    private final e_2 translationsProvider;
    private final e_2 stateProvider;
    private final e_2 useCaseProvider;
    private final e_2 settingsProvider;
    private final e_2 dispatcherProvider;
    private final e_2 analyticsProvider;
    private final e_2 connectivityProvider;

    private PostAcceptanceViewModelFactory(e_2 repositoryProvider, e_2 contextProvider, e_2 translationsProvider, e_2 stateProvider, e_2 useCaseProvider, e_2 settingsProvider, e_2 dispatcherProvider, e_2 analyticsProvider, e_2 connectivityProvider) {
        this.repositoryProvider = repositoryProvider;
        this.contextProvider = contextProvider;
        this.translationsProvider = translationsProvider;
        this.stateProvider = stateProvider;
        this.useCaseProvider = useCaseProvider;
        this.settingsProvider = settingsProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.analyticsProvider = analyticsProvider;
        this.connectivityProvider = connectivityProvider;
    }

    public static PostAcceptanceViewModelFactory create(e_2 repositoryProvider, e_2 contextProvider, e_2 translationsProvider, e_2 stateProvider, e_2 useCaseProvider, e_2 settingsProvider, e_2 dispatcherProvider, e_2 analyticsProvider, e_2 connectivityProvider) {
        return new PostAcceptanceViewModelFactory(repositoryProvider, contextProvider, translationsProvider, stateProvider, useCaseProvider, settingsProvider, dispatcherProvider, analyticsProvider, connectivityProvider);
    }

    public static PostAcceptanceViewModel newInstance(PostAcceptanceRepository newRepository, Context context, TranslationManager translations, StateUseCase stateUseCase, CancellationUseCase cancellationUseCase, GetConfigurationsUseCase getConfigurations, Dispatcher dispatcher, AnalyticsTracker analytics, ConnectivityLiveData connectivity) {
        return new PostAcceptanceViewModel(newRepository, context, translations, stateUseCase, cancellationUseCase, getConfigurations, dispatcher, analytics, connectivity);
    }

    @Override
    public PostAcceptanceViewModel get() {
        // Casts are checked only at run time, so swapping two providers passed to create compiles
        // but throws ClassCastException here. useCaseProvider must supply the CancellationUseCase
        // and settingsProvider the GetConfigurationsUseCase.
        return newInstance((PostAcceptanceRepository) this.repositoryProvider.get(), (Context) this.contextProvider.get(), (TranslationManager) this.translationsProvider.get(), (StateUseCase) this.stateProvider.get(), (CancellationUseCase) this.useCaseProvider.get(), (GetConfigurationsUseCase) this.settingsProvider.get(), (Dispatcher) this.dispatcherProvider.get(), (AnalyticsTracker) this.analyticsProvider.get(), (ConnectivityLiveData) this.connectivityProvider.get());
    }
}
