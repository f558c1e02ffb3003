/*
 * Supplies GetHelpCenterImpl use cases from two providers, one for an Android Context and one for
 * the HelpCenterRepository; every get() call builds a new instance, and newInstance allows direct
 * construction without providers.
 */
package me.com.bravono.v3.helpcenter.domain.usecases;

import android.content.Context;

import dagger.internal.Provider;

import me.com.bravono.v3.helpcenter.data.repositories.HelpCenterRepository;

public final class GetHelpCenterFactory implements dagger.internal.Factory {
  /**
   * Untyped provider that must yield a Context, or the cast in get() fails.
   */
  private final Provider contextProvider;

  private final Provider repositoryProvider;

  private GetHelpCenterFactory(Provider contextProvider,
      Provider repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetHelpCenterImpl get() {
    // The context provider is queried before the repository provider on each call.
    return newInstance((Context) contextProvider.get(), (HelpCenterRepository) repositoryProvider.get());
  }

  public static GetHelpCenterFactory create(Provider contextProvider,
      Provider repositoryProvider) {
    return new GetHelpCenterFactory(contextProvider, repositoryProvider);
  }

  public static GetHelpCenterImpl newInstance(Context context, HelpCenterRepository repository) {
    return new GetHelpCenterImpl(context, repository);
  }
}
