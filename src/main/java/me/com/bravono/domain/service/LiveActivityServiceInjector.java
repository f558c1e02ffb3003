package me.com.bravono.domain.service;

import bb.e_2;

import me.com.bravono.v3.postacceptance.data.repositories.PostAcceptanceRepository;
import me.com.raltatia.repos.TranslationManager;

import Qa.a_2;

/**
 * Fills a LiveActivityService's translation manager and post-acceptance repository from two
 * providers.
 */
public final class LiveActivityServiceInjector implements a_2 {
    private final e_2 translationRepoProvider;
    private final e_2 postAcceptanceProvider;

    private LiveActivityServiceInjector(e_2 translationRepoProvider, e_2 postAcceptanceProvider) {
        this.translationRepoProvider = translationRepoProvider;
        this.postAcceptanceProvider = postAcceptanceProvider;
    }

    public static a_2 create(e_2 translationRepoProvider, e_2 postAcceptanceProvider) {
        return new LiveActivityServiceInjector(translationRepoProvider, postAcceptanceProvider);
    }

    /**
     * These static setters write the service's fields directly and need no provider.
     */
    public static void injectPostAcceptanceRepository(LiveActivityService service, PostAcceptanceRepository repository) {
        service.repository = repository;
    }

    public static void injectTranslationRepository(LiveActivityService service, TranslationManager translationManager) {
        service.translationManager = translationManager;
    }

    /**
     * Untyped entry point. The instance must be a LiveActivityService or the cast throws.
     */
    public void b(Object instance) {
        this.injectService((LiveActivityService) instance);
    }

    /**
     * Each injection calls get() on both providers, translation first.
     */
    public void injectService(LiveActivityService service) {
        injectTranslationRepository(service, (TranslationManager) this.translationRepoProvider.get());
        injectPostAcceptanceRepository(service, (PostAcceptanceRepository) this.postAcceptanceProvider.get());
    }
}
