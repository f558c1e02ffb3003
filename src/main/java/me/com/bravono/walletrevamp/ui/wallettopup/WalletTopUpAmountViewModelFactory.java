/*
 * Builds WalletTopUpAmountViewModel instances from five providers stored by create. Each get()
 * queries all five, casts the results to the repository, session preferences, card load
 * interactor, translation manager and connectivity types, and passes them to newInstance.
 * newInstance calls the view model constructor with the arguments in that same order. Nothing is
 * cached, so every get() yields a new view model, and newInstance can be used directly when the
 * dependencies are already at hand.
 */
package me.com.bravono.walletrevamp.ui.wallettopup;

import dagger.internal.Provider;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.infrastructure.preferences.SessionPreferences;
import me.com.bravono.v2.ui.wallet.interactors.CardLoadInteractor;
import me.com.bravono.walletrevamp.domain.WalletTopUpAmountRepository;
import me.com.raltatia.repos.TranslationManager;

public final class WalletTopUpAmountViewModelFactory implements dagger.internal.Factory {
    /**
     * The providers are untyped, so their order here, in create and in the constructor must stay
     * aligned; swapping two only shows up as a ClassCastException inside get().
     */
    private final Provider repositoryProvider;

    private final Provider preferencesProvider;

    private final Provider interactorProvider;

    private final Provider translationProvider;

    private final Provider connectivityProvider;

    /**
     * Private, so instances come only from create.
     */
    private WalletTopUpAmountViewModelFactory(
            Provider repositoryProvider,
            Provider preferencesProvider,
            Provider interactorProvider,
            Provider translationProvider,
            Provider connectivityProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.interactorProvider = interactorProvider;
        this.translationProvider = translationProvider;
        this.connectivityProvider = connectivityProvider;
    }

    @Override
    public WalletTopUpAmountViewModel get() {
        return newInstance(
                (WalletTopUpAmountRepository) repositoryProvider.get(),
                (SessionPreferences) preferencesProvider.get(),
                (CardLoadInteractor) interactorProvider.get(),
                (TranslationManager) translationProvider.get(),
                (ConnectivityLiveData) connectivityProvider.get()
        );
    }

    /**
     * Parameter order matches the private constructor and the field order.
     */
    public static WalletTopUpAmountViewModelFactory create(
            Provider repositoryProvider,
            Provider preferencesProvider,
            Provider interactorProvider,
            Provider translationProvider,
            Provider connectivityProvider
    ) {
        return new WalletTopUpAmountViewModelFactory(
                repositoryProvider,
                preferencesProvider,
                interactorProvider,
                translationProvider,
                connectivityProvider
        );
    }

    /**
     * The argument order must match the WalletTopUpAmountViewModel constructor.
     */
    public static WalletTopUpAmountViewModel newInstance(
            WalletTopUpAmountRepository repository,
            SessionPreferences preferences,
            CardLoadInteractor interactor,
            TranslationManager translationManager,
            ConnectivityLiveData connectivityManager
    ) {
        return new WalletTopUpAmountViewModel(
                repository, preferences, interactor, translationManager, connectivityManager
        );
    }
}
