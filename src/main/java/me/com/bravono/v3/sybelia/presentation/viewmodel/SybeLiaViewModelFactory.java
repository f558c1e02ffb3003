/*
 * Builds a SybeLiaViewModel from a Context, a SybeLiaRepositoryImp, a TranslationManager and a
 * ConnectivityLiveData. create stores the four sources in constructor parameter order. get() reads
 * them in that order and passes the values to newInstance, which calls the constructor directly.
 * The repository parameter has the concrete type SybeLiaRepositoryImp, the same type that
 * SybeLiaRepositoryFactory's get() returns.
 */
package me.com.bravono.v3.sybelia.presentation.viewmodel;

import android.content.Context;

import dagger.internal.Provider;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.v3.sybelia.domain.usecase.SybeLiaRepositoryImp;
import me.com.raltatia.repos.TranslationManager;

/**
 * Holds Provider sources; every get() fetches all four again and returns a new SybeLiaViewModel.
 */
public final class SybeLiaViewModelFactory implements dagger.internal.Factory {
  /**
   * The four source fields are set once in the constructor and never reassigned.
   */
  private final Provider contextProvider;

  private final Provider repositoryProvider;

  private final Provider translationRepoProvider;

  private final Provider connectivityProvider;

  private SybeLiaViewModelFactory(Provider contextProvider,
      Provider repositoryProvider,
      Provider translationRepoProvider,
      Provider connectivityProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.translationRepoProvider = translationRepoProvider;
    this.connectivityProvider = connectivityProvider;
  }

  public static SybeLiaViewModelFactory create(Provider contextProvider,
      Provider repositoryProvider,
      Provider translationRepoProvider,
      Provider connectivityProvider) {
    return new SybeLiaViewModelFactory(contextProvider, repositoryProvider, translationRepoProvider, connectivityProvider);
  }

  /**
   * Static, so the view model can be built from values already in hand; no null checks are made
   * before the constructor call.
   */
  public static me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel newInstance(
      Context context,
      SybeLiaRepositoryImp repository,
      TranslationManager translationRepo,
      ConnectivityLiveData connectivity) {
    return new me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel(context, repository, translationRepo, connectivity);
  }

  @Override
  public me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel get() {
    // Casts throw ClassCastException when a source yields the wrong type; the repository source
    // must produce SybeLiaRepositoryImp.
    return newInstance((Context) contextProvider.get(), (SybeLiaRepositoryImp) repositoryProvider.get(),
        (TranslationManager) translationRepoProvider.get(), (ConnectivityLiveData) connectivityProvider.get());
  }
}
