/*
 * Builds RideHistoryViewModel objects from five stored providers. Each get() call pulls a fresh
 * value from every provider and passes them to newInstance(), which just invokes the view model
 * constructor, so this factory caches nothing. Callers obtain a factory only through create(),
 * because the constructor is private, or skip the factory and call newInstance() with dependencies
 * they already hold.
 */
package me.com.bravono.v3.ridehistory.presentation.viewmodels;

import android.content.Context;

import dagger.internal.Provider;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.v3.helpcenter.domain.usecases.GetHelpCenter;
import me.com.bravono.v3.ridehistory.data.repositories.RideHistoryRepository;
import me.com.raltatia.repos.TranslationManager;

public final class RideHistoryViewModelFactory implements dagger.internal.Factory<RideHistoryViewModel> {
  private final Provider<RideHistoryRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<GetHelpCenter> useCaseProvider;

  private final Provider<TranslationManager> translationProvider;

  private final Provider<ConnectivityLiveData> connectivityProvider;

  /**
   * Private, so create() is the only way in; providers are stored exactly as passed, with no null
   * checks.
   */
  private RideHistoryViewModelFactory(Provider<RideHistoryRepository> repositoryProvider,
      Provider<Context> contextProvider, Provider<GetHelpCenter> useCaseProvider,
      Provider<TranslationManager> translationProvider,
      Provider<ConnectivityLiveData> connectivityProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.useCaseProvider = useCaseProvider;
    this.translationProvider = translationProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public RideHistoryViewModel get() {
    // Providers are read left to right as repository, context, help-center use case, translation
    // manager and connectivity, matching newInstance's parameter order; every call yields a new
    // view model.
    return newInstance(repositoryProvider.get(), contextProvider.get(), useCaseProvider.get(), translationProvider.get(), connectivityProvider.get());
  }

  public static RideHistoryViewModelFactory create(
      Provider<RideHistoryRepository> repositoryProvider, Provider<Context> contextProvider,
      Provider<GetHelpCenter> useCaseProvider, Provider<TranslationManager> translationProvider,
      Provider<ConnectivityLiveData> connectivityProvider) {
    return new RideHistoryViewModelFactory(repositoryProvider, contextProvider, useCaseProvider, translationProvider, connectivityProvider);
  }

  public static RideHistoryViewModel newInstance(RideHistoryRepository repository, Context context,
      GetHelpCenter useCase, TranslationManager translationProvider,
      ConnectivityLiveData connectivityLiveData) {
    return new RideHistoryViewModel(repository, context, useCase, translationProvider, connectivityLiveData);
  }
}
