/*
 * Builds HelpCenterViewModel instances from five providers: repository, GetHelpCenter use case,
 * Context, TranslationManager and ConnectivityLiveData. get() pulls one value from each provider,
 * casts it, and passes them to newInstance in constructor order. create and newInstance are static
 * entry points, and newInstance serves callers that already hold the dependencies.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels;

import android.content.Context;

import dagger.internal.Provider;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.v3.helpcenter.data.repositories.HelpCenterRepository;
import me.com.bravono.v3.helpcenter.domain.usecases.GetHelpCenter;
import me.com.raltatia.repos.TranslationManager;

public final class HelpCenterViewModelFactory implements dagger.internal.Factory {
  private final Provider repositoryProvider;

  private final Provider useCaseProvider;

  private final Provider contextProvider;

  /**
   * Must yield a TranslationManager, which becomes the view model's preferences argument; the cast
   * in get() requires that type.
   */
  private final Provider preferencesProvider;

  /**
   * Must yield a ConnectivityLiveData, which is passed last to the view model.
   */
  private final Provider connectivityProvider;

  private HelpCenterViewModelFactory(Provider repositoryProvider,
      Provider useCaseProvider, Provider contextProvider,
      Provider preferencesProvider,
      Provider connectivityProvider) {
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public HelpCenterViewModel get() {
    // Each call queries all five providers again in argument order. Any provider returning the
    // wrong type throws ClassCastException here, before the view model is constructed.
    return newInstance((HelpCenterRepository) repositoryProvider.get(), (GetHelpCenter) useCaseProvider.get(), (Context) contextProvider.get(), (TranslationManager) preferencesProvider.get(), (ConnectivityLiveData) connectivityProvider.get());
  }

  public static HelpCenterViewModelFactory create(
      Provider repositoryProvider, Provider useCaseProvider,
      Provider contextProvider, Provider preferencesProvider,
      Provider connectivityProvider) {
    return new HelpCenterViewModelFactory(repositoryProvider, useCaseProvider, contextProvider, preferencesProvider, connectivityProvider);
  }

  public static HelpCenterViewModel newInstance(HelpCenterRepository repository,
      GetHelpCenter useCase, Context context, TranslationManager preferences,
      ConnectivityLiveData connectivity) {
    return new HelpCenterViewModel(repository, useCase, context, preferences, connectivity);
  }
}
