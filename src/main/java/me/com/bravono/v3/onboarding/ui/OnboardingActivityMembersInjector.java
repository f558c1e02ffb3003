/*
 * Dagger members injector for OnboardingActivity. create captures three providers. injectMembers
 * casts its argument and hands it to injectFields, which takes one value from each provider and
 * writes it into an activity field through the static inject helpers.
 */
package me.com.bravono.v3.onboarding.ui;

import dagger.MembersInjector;

import dagger.internal.Provider;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.infrastructure.service.utils.SessionValidator;
import me.com.raltatia.repos.TranslationManager;

public final class OnboardingActivityMembersInjector implements MembersInjector {
    private final Provider connectivityProvider;
    /**
     * Supplies the SessionValidator stored in easyValidateHelper.
     */
    private final Provider fieldsProvider;
    /**
     * Supplies the TranslationManager stored in translationManager.
     */
    private final Provider serviceUtilsProvider;

    private OnboardingActivityMembersInjector(Provider fieldsProvider, Provider serviceUtilsProvider, Provider connectivityProvider) {
        this.fieldsProvider = fieldsProvider;
        this.serviceUtilsProvider = serviceUtilsProvider;
        this.connectivityProvider = connectivityProvider;
    }

    public static MembersInjector create(Provider fieldsProvider, Provider serviceUtilsProvider, Provider connectivityProvider) {
        return new OnboardingActivityMembersInjector(fieldsProvider, serviceUtilsProvider, connectivityProvider);
    }

    /**
     * These static setters write the activity's fields directly, so those fields must be reachable
     * from this package. Calling a setter again replaces the earlier value.
     */
    public static void injectServiceUtils(OnboardingActivity instance, SessionValidator fields) {
        instance.easyValidateHelper = fields;
    }

    public static void injectConnectivity(OnboardingActivity instance, ConnectivityLiveData connectivity) {
        instance.networkConnectionObserver = connectivity;
    }

    public static void injectTranslations(OnboardingActivity instance, TranslationManager serviceUtils) {
        instance.translationManager = serviceUtils;
    }

    public void injectMembers(Object instance) {
        // Throws ClassCastException for any object that is not an OnboardingActivity.
        injectFields((OnboardingActivity) instance);
    }

    public void injectFields(OnboardingActivity instance) {
        injectServiceUtils(instance, (SessionValidator) this.fieldsProvider.get());
        injectTranslations(instance, (TranslationManager) this.serviceUtilsProvider.get());
        injectConnectivity(instance, (ConnectivityLiveData) this.connectivityProvider.get());
    }
}
