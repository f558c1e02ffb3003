package me.com.bravono.v3.onboarding.ui;

import Qa.a_2;

import bb.e_2;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.infrastructure.service.utils.SessionValidator;
import me.com.raltatia.repos.TranslationManager;

/**
 * Writes three OnboardingActivity fields straight from the providers, with no null checks.
 */
public final class OnboardingActivityMembersInjector implements a_2 {
    private final e_2 connectivityProvider;
    private final e_2 fieldsProvider;
    private final e_2 serviceUtilsProvider;

    private OnboardingActivityMembersInjector(e_2 fieldsProvider, e_2 serviceUtilsProvider, e_2 connectivityProvider) {
        this.fieldsProvider = fieldsProvider;
        this.serviceUtilsProvider = serviceUtilsProvider;
        this.connectivityProvider = connectivityProvider;
    }

    public static a_2 create(e_2 fieldsProvider, e_2 serviceUtilsProvider, e_2 connectivityProvider) {
        return new OnboardingActivityMembersInjector(fieldsProvider, serviceUtilsProvider, connectivityProvider);
    }

    public static void injectServiceUtils(OnboardingActivity instance, SessionValidator fields) {
        instance.easyValidateHelper = fields;
    }

    public static void injectConnectivity(OnboardingActivity instance, ConnectivityLiveData connectivity) {
        instance.networkConnectionObserver = connectivity;
    }

    public static void injectTranslations(OnboardingActivity instance, TranslationManager serviceUtils) {
        instance.translationManager = serviceUtils;
    }

    public void c(Object instance) {
        // Throws ClassCastException unless instance is an OnboardingActivity.
        injectFields((OnboardingActivity) instance);
    }

    /**
     * Provider names don't match their types: fieldsProvider yields the SessionValidator and
     * serviceUtilsProvider the TranslationManager. Every call fetches from all three providers
     * again.
     */
    public void injectFields(OnboardingActivity instance) {
        injectServiceUtils(instance, (SessionValidator) this.fieldsProvider.get());
        injectTranslations(instance, (TranslationManager) this.serviceUtilsProvider.get());
        injectConnectivity(instance, (ConnectivityLiveData) this.connectivityProvider.get());
    }
}
