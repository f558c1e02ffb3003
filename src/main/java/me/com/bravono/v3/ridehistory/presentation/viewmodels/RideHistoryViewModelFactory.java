package me.com.bravono.v3.ridehistory.presentation.viewmodels;

import android.content.Context;

import bb.e_2;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.v3.helpcenter.domain.usecases.GetHelpCenter;
import me.com.bravono.v3.ridehistory.data.repositories.RideHistoryRepository;
import me.com.raltatia.repos.TranslationManager;

/**
 * Each get() builds a new RideHistoryViewModel. This class keeps no instance, so any sharing
 * depends on what the five sources return.
 */
public final class RideHistoryViewModelFactory implements e_2<RideHistoryViewModel> {
  private final e_2<RideHistoryRepository> repositoryProvider;

  private final e_2<Context> contextProvider;

  private final e_2<GetHelpCenter> useCaseProvider;

  private final e_2<TranslationManager> translationProvider;

  private final e_2<ConnectivityLiveData> connectivityProvider;

  private RideHistoryViewModelFactory(e_2<RideHistoryRepository> repositoryProvider,
      e_2<Context> contextProvider, e_2<GetHelpCenter> useCaseProvider,
      e_2<TranslationManager> translationProvider,
      e_2<ConnectivityLiveData> connectivityProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.useCaseProvider = useCaseProvider;
    this.translationProvider = translationProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public RideHistoryViewModel get() {
    // Every call reads all five sources again. The argument order must match the view model
    // constructor: repository, context, help-center use case, translations, then connectivity.
    return newInstance(repositoryProvider.get(), contextProvider.get(), useCaseProvider.get(), translationProvider.get(), connectivityProvider.get());
  }

  public static RideHistoryViewModelFactory create(
      e_2<RideHistoryRepository> repositoryProvider, e_2<Context> contextProvider,
      e_2<GetHelpCenter> useCaseProvider, e_2<TranslationManager> translationProvider,
      e_2<ConnectivityLiveData> connectivityProvider) {
    return new RideHistoryViewModelFactory(repositoryProvider, contextProvider, useCaseProvider, translationProvider, connectivityProvider);
  }

  /**
   * Can be called directly when all five dependencies are already at hand.
   */
  public static RideHistoryViewModel newInstance(RideHistoryRepository repository, Context context,
      GetHelpCenter useCase, TranslationManager translationProvider,
      ConnectivityLiveData connectivityLiveData) {
    return new RideHistoryViewModel(repository, context, useCase, translationProvider, connectivityLiveData);
  }
}
