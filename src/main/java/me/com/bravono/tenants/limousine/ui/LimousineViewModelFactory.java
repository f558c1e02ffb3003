package me.com.bravono.tenants.limousine.ui;

import bb.e_2;

import me.com.raltatia.repos.TranslationManager;

/**
 * Each get() builds a new LimousineViewModel and asks both providers again; nothing is cached
 * here.
 */
public final class LimousineViewModelFactory implements e_2
 {
  private final e_2 repositoryProvider;
  private final e_2 dependencyProvider;

  private LimousineViewModelFactory(e_2 repositoryProvider,
      e_2 dependencyProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static LimousineViewModelFactory create(
      e_2 repositoryProvider,
      e_2 dependencyProvider) {
    return new LimousineViewModelFactory(repositoryProvider, dependencyProvider);
  }

  public static LimousineViewModel newInstance(TranslationManager repository,
      Hc.a_2 dependency) {
    return new LimousineViewModel(repository, dependency);
  }

  @Override
  public LimousineViewModel get() {
    // If the providers are passed to create in the wrong order, these casts throw
    // ClassCastException.
    return newInstance((TranslationManager) repositoryProvider.get(), (Hc.a_2) dependencyProvider.get());
  }
}
