/*
 * Dagger factory for OnboardingViewModel. create stores two providers, and each get takes a
 * LandmarkSupplier from viewModelProvider and a ConnectivityLiveData from connectivityProvider,
 * then passes both to newInstance, which builds the view model.
 */
package me.com.bravono.v3.onboarding;

import dagger.internal.Provider;

import app.landmark.LandmarkSupplier;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

public final class OnboardingViewModelFactory implements dagger.internal.Factory {
    private final Provider connectivityProvider;
    private final Provider viewModelProvider;

    private OnboardingViewModelFactory(Provider viewModelProvider, Provider connectivityProvider) {
        this.viewModelProvider = viewModelProvider;
        this.connectivityProvider = connectivityProvider;
    }

    public static OnboardingViewModelFactory create(Provider viewModelProvider, Provider connectivityProvider) {
        return new OnboardingViewModelFactory(viewModelProvider, connectivityProvider);
    }

    public static OnboardingViewModel newInstance(LandmarkSupplier languageProvider, ConnectivityLiveData connectivityLiveData) {
        return new OnboardingViewModel(languageProvider, connectivityLiveData);
    }

    @Override
    public OnboardingViewModel get() {
        // Each call builds a new view model. The casts are checked only at run time, so if create
        // receives the providers in the wrong order, the code compiles but this line throws
        // ClassCastException.
        return newInstance((LandmarkSupplier) this.viewModelProvider.get(), (ConnectivityLiveData) this.connectivityProvider.get());
    }
}
