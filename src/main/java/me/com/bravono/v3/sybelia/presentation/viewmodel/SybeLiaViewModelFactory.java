package me.com.bravono.v3.sybelia.presentation.viewmodel;

import android.content.Context;

import bb.e_2;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.v3.sybelia.domain.usecase.SybeLiaRepositoryImp;
import me.com.raltatia.repos.TranslationManager;

/**
 * Holds e_2 sources; every get() fetches all four again and returns a new SybeLiaViewModel.
 */
public final class SybeLiaViewModelFactory implements e_2 {
  private final e_2 contextProvider;

  private final e_2 repositoryProvider;

  private final e_2 translationRepoProvider;

  private final e_2 connectivityProvider;

  private SybeLiaViewModelFactory(e_2 contextProvider,
      e_2 repositoryProvider,
      e_2 translationRepoProvider,
      e_2 connectivityProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.translationRepoProvider = translationRepoProvider;
    this.connectivityProvider = connectivityProvider;
  }

  public static SybeLiaViewModelFactory create(e_2 contextProvider,
      e_2 repositoryProvider,
      e_2 translationRepoProvider,
      e_2 connectivityProvider) {
    return new SybeLiaViewModelFactory(contextProvider, repositoryProvider, translationRepoProvider, connectivityProvider);
  }

  /**
   * Context comes first here, unlike AboutViewModelFactory; keep argument order matched to the
   * constructor.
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
