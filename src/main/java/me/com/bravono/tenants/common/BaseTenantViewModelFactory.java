package me.com.bravono.tenants.common;

import bb.e_2;

import me.com.raltatia.repos.TranslationManager;

/**
 * Each get() builds a new BaseTenantViewModel and asks both providers again; nothing is cached
 * here.
 */
public final class BaseTenantViewModelFactory implements e_2
 {
  private final e_2 repositoryProvider;
  private final e_2 dependencyProvider;

  private BaseTenantViewModelFactory(e_2 repositoryProvider,
      e_2 dependencyProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static BaseTenantViewModelFactory create(
      e_2 repositoryProvider,
      e_2 dependencyProvider) {
    return new BaseTenantViewModelFactory(repositoryProvider, dependencyProvider);
  }

  public static BaseTenantViewModel newInstance(TranslationManager repository,
      Hc.a_2 dependency) {
    return new BaseTenantViewModel(repository, dependency);
  }

  @Override
  public BaseTenantViewModel get() {
    // If the providers are passed to create in the wrong order, these casts throw
    // ClassCastException.
    return newInstance((TranslationManager) repositoryProvider.get(), (Hc.a_2) dependencyProvider.get());
  }
}
