package me.com.bravono.onboarding.ui.splash;

import com.google.firebase.analytics.FirebaseAnalytics;

import me.com.bravono.di.hilt.modules.mtls.CertificateManagerImpl;
import me.com.bravono.infrastructure.service.utils.SessionValidator;
import me.com.bravono.network.retrofit.endpoints.ConfigEndpoints;
import me.com.raltatia.repos.TranslationManager;

/**
 * Each get() fetches all six values and builds a new SplashViewModel. Nothing is cached.
 */
public final class SplashViewModelFactory implements bb.e_2 {
    private final bb.e_2 configEndpointsProvider;
    private final bb.e_2 analyticsProvider;
    private final bb.e_2 sessionValidatorProvider;
    private final bb.e_2 translationManagerProvider;
    private final bb.e_2 certificateManagerProvider;
    private final bb.e_2 appComponentProvider;

    /**
     * Order is fixed. provider to provider6 supply, in turn, ConfigEndpoints, FirebaseAnalytics,
     * SessionValidator, TranslationManager, CertificateManagerImpl and Hc.a_2. A mix-up only
     * surfaces at get(), as a ClassCastException.
     */
    private SplashViewModelFactory(bb.e_2 provider,
                                   bb.e_2 provider2,
                                   bb.e_2 provider3,
                                   bb.e_2 provider4,
                                   bb.e_2 provider5,
                                   bb.e_2 provider6) {
        this.configEndpointsProvider = provider;
        this.analyticsProvider = provider2;
        this.sessionValidatorProvider = provider3;
        this.translationManagerProvider = provider4;
        this.certificateManagerProvider = provider5;
        this.appComponentProvider = provider6;
    }

    public static SplashViewModelFactory create(bb.e_2 provider,
                                                bb.e_2 provider2,
                                                bb.e_2 provider3,
                                                bb.e_2 provider4,
                                                bb.e_2 provider5,
                                                bb.e_2 provider6) {
        return new SplashViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Builds the view model from ready values without going through the held objects.
     */
    public static SplashViewModel newInstance(ConfigEndpoints configEndpoints,
                                              FirebaseAnalytics firebaseAnalytics,
                                              SessionValidator sessionValidator, TranslationManager translationManager,
                                              CertificateManagerImpl certificateManagerImpl,
                                              Hc.a_2 appComponent) {
        return new SplashViewModel(configEndpoints, firebaseAnalytics, sessionValidator, translationManager, certificateManagerImpl, appComponent);
    }

    @Override
    public SplashViewModel get() {
        return newInstance((ConfigEndpoints) configEndpointsProvider.get(), (FirebaseAnalytics) analyticsProvider.get(),
                (SessionValidator) sessionValidatorProvider.get(), (TranslationManager) translationManagerProvider.get(),
                (CertificateManagerImpl) certificateManagerProvider.get(), (Hc.a_2) appComponentProvider.get());
    }
}
