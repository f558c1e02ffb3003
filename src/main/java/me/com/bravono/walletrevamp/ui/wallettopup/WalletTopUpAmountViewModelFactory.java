package me.com.bravono.walletrevamp.ui.wallettopup;

import bb.e_2;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.infrastructure.preferences.SessionPreferences;
import me.com.bravono.v2.ui.wallet.interactors.CardLoadInteractor;
import me.com.bravono.walletrevamp.domain.WalletTopUpAmountRepository;
import me.com.raltatia.repos.TranslationManager;

/**
 * Each get() creates a new WalletTopUpAmountViewModel, asking all five providers again. No
 * instance is kept.
 */
public final class WalletTopUpAmountViewModelFactory implements e_2 {
    private final e_2 repositoryProvider;

    private final e_2 preferencesProvider;

    private final e_2 interactorProvider;

    private final e_2 translationProvider;

    private final e_2 connectivityProvider;

    /**
     * Private. Instances come only from create, whose parameter order matches this one.
     */
    private WalletTopUpAmountViewModelFactory(
            e_2 repositoryProvider,
            e_2 preferencesProvider,
            e_2 interactorProvider,
            e_2 translationProvider,
            e_2 connectivityProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.interactorProvider = interactorProvider;
        this.translationProvider = translationProvider;
        this.connectivityProvider = connectivityProvider;
    }

    @Override
    public WalletTopUpAmountViewModel get() {
        // Each provider must yield the type of its cast. All five fields share one type, so a
        // provider passed in the wrong position still compiles and fails here.
        return newInstance(
                (WalletTopUpAmountRepository) repositoryProvider.get(),
                (SessionPreferences) preferencesProvider.get(),
                (CardLoadInteractor) interactorProvider.get(),
                (TranslationManager) translationProvider.get(),
                (ConnectivityLiveData) connectivityProvider.get()
        );
    }

    public static WalletTopUpAmountViewModelFactory create(
            e_2 repositoryProvider,
            e_2 preferencesProvider,
            e_2 interactorProvider,
            e_2 translationProvider,
            e_2 connectivityProvider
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
     * The arguments go to the WalletTopUpAmountViewModel constructor in the same order.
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
