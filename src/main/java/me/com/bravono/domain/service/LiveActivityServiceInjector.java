/*
 * Fills a LiveActivityService's translationManager and repository fields from two providers.
 * create stores both providers in a new instance. injectMembers casts its argument and calls
 * injectService, which takes one value from each provider and assigns it through the static
 * setters, translation first. The static setters can also set a single field on their own.
 */
package me.com.bravono.domain.service;

import dagger.internal.Provider;

import me.com.bravono.v3.postacceptance.data.repositories.PostAcceptanceRepository;
import me.com.raltatia.repos.TranslationManager;

import dagger.MembersInjector;

public final class LiveActivityServiceInjector implements MembersInjector {
    /**
     * Raw providers, so their values are cast to the field types in injectService.
     */
    private final Provider translationRepoProvider;
    private final Provider postAcceptanceProvider;

    private LiveActivityServiceInjector(Provider translationRepoProvider, Provider postAcceptanceProvider) {
        this.translationRepoProvider = translationRepoProvider;
        this.postAcceptanceProvider = postAcceptanceProvider;
    }

    public static MembersInjector create(Provider translationRepoProvider, Provider postAcceptanceProvider) {
        return new LiveActivityServiceInjector(translationRepoProvider, postAcceptanceProvider);
    }

    public static void injectPostAcceptanceRepository(LiveActivityService service, PostAcceptanceRepository repository) {
        service.repository = repository;
    }

    public static void injectTranslationRepository(LiveActivityService service, TranslationManager translationManager) {
        service.translationManager = translationManager;
    }

    public void injectMembers(Object instance) {
        // Throws ClassCastException for anything other than a LiveActivityService.
        this.injectService((LiveActivityService) instance);
    }

    public void injectService(LiveActivityService service) {
        // Calls get() on each provider every time, so whether the service receives a new or a
        // shared object depends on that provider.
        injectTranslationRepository(service, (TranslationManager) this.translationRepoProvider.get());
        injectPostAcceptanceRepository(service, (PostAcceptanceRepository) this.postAcceptanceProvider.get());
    }
}
