package me.com.bravono.v2.ui.ride.fragments;

import bb.e_2;

import me.com.raltatia.repos.TranslationManager;

/**
 * Builds a new ServiceSelectionViewModel on each get(), resolving both providers again every time.
 */
public final class ServiceSelectionViewModelFactory implements e_2 {
  
  private final e_2 repositoryProvider;
  
  private final e_2 translationRepoProvider;
  
  private ServiceSelectionViewModelFactory(e_2 repositoryProvider,
                                           e_2 translationRepoProvider) {
    
    this.repositoryProvider = repositoryProvider;
    
    this.translationRepoProvider = translationRepoProvider;
    
  }

  @Override
  public ServiceSelectionViewModel get() {
    // The repository comes first and translations second. A provider of the wrong type fails here,
    // not in create.
    return newInstance((Yd.j_2) repositoryProvider.get(), (TranslationManager) translationRepoProvider.get());
    
  }

  public static ServiceSelectionViewModelFactory create(e_2 repositoryProvider,
                                                        e_2 translationRepoProvider) {
    return new ServiceSelectionViewModelFactory(repositoryProvider,
                                                translationRepoProvider);
  }

  public static ServiceSelectionViewModel newInstance(Yd.j_2 repository,
                                                      TranslationManager translationRepo) {
    return new ServiceSelectionViewModel(repository, translationRepo);
  }

}
