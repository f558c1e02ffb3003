/*
 * Creates SplashViewModel instances from six untyped Dagger providers. create() only forwards to
 * the private constructor, and get() reads one value from every provider, casts each to its
 * expected type and hands them, in constructor order, to newInstance(), which calls the
 * SplashViewModel constructor directly. Callers that already hold the six values can use
 * newInstance() and skip the providers.
 */
package me.com.bravono.onboarding.ui.splash;

import com.google.firebase.analytics.FirebaseAnalytics;

import me.com.bravono.di.hilt.modules.mtls.CertificateManagerImpl;
import me.com.bravono.infrastructure.service.utils.SessionValidator;
import me.com.bravono.network.retrofit.endpoints.ConfigEndpoints;
import me.com.raltatia.repos.TranslationManager;

public final class SplashViewModelFactory implements dagger.internal.Factory {
    /**
     * Each provider is kept for the factory's lifetime and asked again on every get(), so whether
     * a dependency is shared depends on that provider, not on this factory.
     */
    private final dagger.internal.Provider configEndpointsProvider;
    private final dagger.internal.Provider analyticsProvider;
    private final dagger.internal.Provider sessionValidatorProvider;
    private final dagger.internal.Provider translationManagerProvider;
    private final dagger.internal.Provider certificateManagerProvider;
    private final dagger.internal.Provider appComponentProvider;

    /**
     * Order is fixed. provider to provider6 supply, in turn, ConfigEndpoints, FirebaseAnalytics,
     * SessionValidator, TranslationManager, CertificateManagerImpl and app.di.AppComponent. A mix-up only
     * surfaces at get(), as a ClassCastException.
     */
    private SplashViewModelFactory(dagger.internal.Provider provider,
                                   dagger.internal.Provider provider2,
                                   dagger.internal.Provider provider3,
                                   dagger.internal.Provider provider4,
                                   dagger.internal.Provider provider5,
                                   dagger.internal.Provider provider6) {
        this.configEndpointsProvider = provider;
        this.analyticsProvider = provider2;
        this.sessionValidatorProvider = provider3;
        this.translationManagerProvider = provider4;
        this.certificateManagerProvider = provider5;
        this.appComponentProvider = provider6;
    }

    /**
     * create() adds no checks. A null provider is accepted here and only fails at get() with a
     * NullPointerException.
     */
    public static SplashViewModelFactory create(dagger.internal.Provider provider,
                                                dagger.internal.Provider provider2,
                                                dagger.internal.Provider provider3,
                                                dagger.internal.Provider provider4,
                                                dagger.internal.Provider provider5,
                                                dagger.internal.Provider provider6) {
        return new SplashViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Every parameter has a distinct type, so a swapped argument is a compile error here, unlike
     * the untyped providers passed to create().
     */
    public static SplashViewModel newInstance(ConfigEndpoints configEndpoints,
                                              FirebaseAnalytics firebaseAnalytics,
                                              SessionValidator sessionValidator, TranslationManager translationManager,
                                              CertificateManagerImpl certificateManagerImpl,
                                              app.di.AppComponent appComponent) {
        return new SplashViewModel(configEndpoints, firebaseAnalytics, sessionValidator, translationManager, certificateManagerImpl, appComponent);
    }

    /**
     * Java evaluates the arguments left to right, so ConfigEndpoints is read first and
     * AppComponent last. A provider that throws stops all later providers from being read.
     */
    @Override
    public SplashViewModel get() {
        return newInstance((ConfigEndpoints) configEndpointsProvider.get(), (FirebaseAnalytics) analyticsProvider.get(),
                (SessionValidator) sessionValidatorProvider.get(), (TranslationManager) translationManagerProvider.get(),
                (CertificateManagerImpl) certificateManagerProvider.get(), (app.di.AppComponent) appComponentProvider.get());
    }
}
