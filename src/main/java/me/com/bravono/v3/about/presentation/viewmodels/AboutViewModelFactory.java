package me.com.bravono.v3.about.presentation.viewmodels;

import android.content.Context;

import bb.e_2;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.raltatia.repos.TranslationManager;
import app.onboarding.OnboardingRepository;

/**
 * Holds e_2 sources rather than values; each get() calls them all and builds a new AboutViewModel.
 */
public final class AboutViewModelFactory implements e_2 {
  private final e_2 repositoryProvider;

  private final e_2 contextProvider;

  private final e_2 translationRepoProvider;

  private final e_2 connectivityProvider;

  private AboutViewModelFactory(e_2 repositoryProvider,
      e_2 contextProvider,
      e_2 translationRepoProvider,
      e_2 connectivityProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.translationRepoProvider = translationRepoProvider;
    this.connectivityProvider = connectivityProvider;
  }

  public static AboutViewModelFactory create(e_2 repositoryProvider,
      e_2 contextProvider,
      e_2 translationRepoProvider,
      e_2 connectivityProvider) {
    return new AboutViewModelFactory(repositoryProvider, contextProvider, translationRepoProvider, connectivityProvider);
  }

  /**
   * Usable without the e_2 sources, for example to build the view model directly.
   */
  public static AboutViewModel newInstance(OnboardingRepository repository, Context context,
      TranslationManager translationRepo,
      ConnectivityLiveData connectivity) {
    return new AboutViewModel(repository, context, translationRepo, connectivity);
  }

  @Override
  public AboutViewModel get() {
    // Each cast throws ClassCastException if a source yields the wrong type; order must match
    // newInstance.
    return newInstance((OnboardingRepository) repositoryProvider.get(), (Context) contextProvider.get(),
        (TranslationManager) translationRepoProvider.get(), (ConnectivityLiveData) connectivityProvider.get());
  }
}
