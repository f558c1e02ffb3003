/*
 * Builds RideStatusResolver objects for dependency injection. get() pulls a TranslationManager
 * from the stored provider and passes it to newViewModel, which calls the constructor, so each
 * get() returns a new resolver.
 */
package me.com.bravono.v2.ui.history.common;

import dagger.internal.Provider;

import me.com.raltatia.repos.TranslationManager;

/**
 * Creates {@link RideStatusResolver} instances from the given provider.
 */
public final class HistoryCommonViewModelFactory implements dagger.internal.Factory {
    private final Provider translationRepoProvider;

    private HistoryCommonViewModelFactory(Provider translationRepoProvider) {
        this.translationRepoProvider = translationRepoProvider;
    }

    public static HistoryCommonViewModelFactory create(Provider translationRepo) {
        return new HistoryCommonViewModelFactory(translationRepo);
    }

    /**
     * Static, so a caller that already has a TranslationManager can build a resolver without a
     * provider.
     */
    public static RideStatusResolver newViewModel(TranslationManager translationRepo) {
        return new RideStatusResolver(translationRepo);
    }

    @Override
    public RideStatusResolver get() {
        // Throws ClassCastException if the provider yields something that is not a
        // TranslationManager.
        return newViewModel((TranslationManager) translationRepoProvider.get());
    }
}
