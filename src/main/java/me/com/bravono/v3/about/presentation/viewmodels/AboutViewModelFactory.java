/*
 * Builds an AboutViewModel from an onboarding repository, a Context, a TranslationManager and a
 * ConnectivityLiveData. create keeps the four sources. get() reads one value from each, casts it
 * and hands all four to newInstance, which calls the constructor in that same order.
 */
package me.com.bravono.v3.about.presentation.viewmodels;

import android.content.Context;

import dagger.internal.Provider;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.raltatia.repos.TranslationManager;
import app.onboarding.OnboardingRepository;

/**
 * Holds Provider sources rather than values; each get() calls them all and builds a new AboutViewModel.
 */
public final class AboutViewModelFactory implements dagger.internal.Factory {
  /**
   * All four fields are set once in the constructor and never reassigned.
   */
  private final Provider repositoryProvider;

  private final Provider contextProvider;

  private final Provider translationRepoProvider;

  private final Provider connectivityProvider;

  private AboutViewModelFactory(Provider repositoryProvider,
      Provider contextProvider,
      Provider translationRepoProvider,
      Provider connectivityProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.translationRepoProvider = translationRepoProvider;
    this.connectivityProvider = connectivityProvider;
  }

  public static AboutViewModelFactory create(Provider repositoryProvider,
      Provider contextProvider,
      Provider translationRepoProvider,
      Provider connectivityProvider) {
    return new AboutViewModelFactory(repositoryProvider, contextProvider, translationRepoProvider, connectivityProvider);
  }

  /**
   * Usable without the Provider sources, for example to build the view model directly.
   */
  public static AboutViewModel newInstance(OnboardingRepository repository, Context context,
      TranslationManager translationRepo,
      ConnectivityLiveData connectivity) {
    return new AboutViewModel(repository, context, translationRepo, connectivity);
  }

  @Override
  public AboutViewModel get() {
    // Sources are read in parameter order, repository first. A source yielding the wrong type
    // throws ClassCastException, and an exception from one source stops the later sources from
    // being read.
    return newInstance((OnboardingRepository) repositoryProvider.get(), (Context) contextProvider.get(),
        (TranslationManager) translationRepoProvider.get(), (ConnectivityLiveData) connectivityProvider.get());
  }
}
