package me.com.bravono.v3.helpcenter.domain.usecases;

import android.content.Context;

import bb.e_2;

import me.com.bravono.v3.helpcenter.data.repositories.HelpCenterRepository;

public final class GetHelpCenterFactory implements e_2 {
  private final e_2 contextProvider;

  private final e_2 repositoryProvider;

  /**
   * Only stores the providers; nothing is fetched until get().
   */
  private GetHelpCenterFactory(e_2 contextProvider,
      e_2 repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetHelpCenterImpl get() {
    // Queries both providers, context first, and builds a new GetHelpCenterImpl on every call; no
    // instance is reused.
    return newInstance((Context) contextProvider.get(), (HelpCenterRepository) repositoryProvider.get());
  }

  public static GetHelpCenterFactory create(e_2 contextProvider,
      e_2 repositoryProvider) {
    return new GetHelpCenterFactory(contextProvider, repositoryProvider);
  }

  public static GetHelpCenterImpl newInstance(Context context, HelpCenterRepository repository) {
    return new GetHelpCenterImpl(context, repository);
  }
}
