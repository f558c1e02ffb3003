/*
 * Builds MyWalletViewModel objects from four stored providers. Each get() reads every provider and
 * passes the values to newInstance(), which calls the view model constructor, so every call
 * returns a new instance. Callers obtain a factory only through create(), or call newInstance()
 * directly with resolved dependencies.
 */
package me.com.bravono.walletrevamp.ui;

import android.content.Context;

import dagger.internal.Provider;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.walletrevamp.domain.MyWalletRepository;
import me.com.raltatia.repos.TranslationManager;

public final class MyWalletViewModelFactory implements dagger.internal.Factory<MyWalletViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<MyWalletRepository> repositoryProvider;

  private final Provider<TranslationManager> translationProvider;

  private final Provider<ConnectivityLiveData> connectivityProvider;

  /**
   * Private, so create() is the only way in; providers are stored as passed, with no null checks.
   */
  private MyWalletViewModelFactory(Provider<Context> contextProvider,
      Provider<MyWalletRepository> repositoryProvider,
      Provider<TranslationManager> translationProvider,
      Provider<ConnectivityLiveData> connectivityProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.translationProvider = translationProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public MyWalletViewModel get() {
    // Providers are read as context, repository, translation manager and connectivity, matching
    // newInstance's parameter order.
    return newInstance(contextProvider.get(), repositoryProvider.get(), translationProvider.get(), connectivityProvider.get());
  }

  public static MyWalletViewModelFactory create(Provider<Context> contextProvider,
      Provider<MyWalletRepository> repositoryProvider,
      Provider<TranslationManager> translationProvider,
      Provider<ConnectivityLiveData> connectivityProvider) {
    return new MyWalletViewModelFactory(contextProvider, repositoryProvider, translationProvider, connectivityProvider);
  }

  public static MyWalletViewModel newInstance(Context context, MyWalletRepository repository,
      TranslationManager translationManager, ConnectivityLiveData connectivity) {
    return new MyWalletViewModel(context, repository, translationManager, connectivity);
  }
}
