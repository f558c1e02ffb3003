/*
 * Builds ServiceSelectionViewModel instances from two providers: a LandmarkSupplier repository and
 * a TranslationManager. get() reads both providers and constructs a new view model on every call.
 */
package me.com.bravono.v2.ui.ride.fragments;

import dagger.internal.Provider;

import me.com.raltatia.repos.TranslationManager;

public final class ServiceSelectionViewModelFactory implements dagger.internal.Factory {
  
  private final Provider repositoryProvider;
  
  private final Provider translationRepoProvider;
  
  private ServiceSelectionViewModelFactory(Provider repositoryProvider,
                                           Provider translationRepoProvider) {
    
    this.repositoryProvider = repositoryProvider;
    
    this.translationRepoProvider = translationRepoProvider;
    
  }

  @Override
  public ServiceSelectionViewModel get() {
    // The raw providers need these casts, and a provider yielding another type throws
    // ClassCastException here. The arguments must stay in constructor order: repository first,
    // then translations.
    return newInstance((app.landmark.LandmarkSupplier) repositoryProvider.get(), (TranslationManager) translationRepoProvider.get());
    
  }

  public static ServiceSelectionViewModelFactory create(Provider repositoryProvider,
                                                        Provider translationRepoProvider) {
    return new ServiceSelectionViewModelFactory(repositoryProvider,
                                                translationRepoProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies.
   */
  public static ServiceSelectionViewModel newInstance(app.landmark.LandmarkSupplier repository,
                                                      TranslationManager translationRepo) {
    return new ServiceSelectionViewModel(repository, translationRepo);
  }

}
