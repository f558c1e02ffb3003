package me.com.bravono.v2.ui.history.common;

import bb.e_2;

import me.com.raltatia.repos.TranslationManager;

/**
 * Creates {@link RideStatusResolver} instances from the given provider.
 */
public final class HistoryCommonViewModelFactory implements e_2 {
    /**
     * This provider is queried on every get(), so each call creates a new RideStatusResolver.
     */
    private final e_2 translationRepoProvider;

    private HistoryCommonViewModelFactory(e_2 translationRepoProvider) {
        this.translationRepoProvider = translationRepoProvider;
    }

    public static HistoryCommonViewModelFactory create(e_2 translationRepo) {
        return new HistoryCommonViewModelFactory(translationRepo);
    }

    public static RideStatusResolver newViewModel(TranslationManager translationRepo) {
        return new RideStatusResolver(translationRepo);
    }

    @Override
    public RideStatusResolver get() {
        // Throws ClassCastException if the provider yields anything other than a
        // TranslationManager.
        return newViewModel((TranslationManager) translationRepoProvider.get());
    }
}
