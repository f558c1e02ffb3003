/*
 * Builds a BaseTenantViewModel from two untyped providers. create stores them, and each get() call
 * pulls a TranslationManager and an AppComponent and passes them to newInstance, so every call
 * yields a new view model.
 */
package me.com.bravono.tenants.common;

import dagger.internal.Provider;

import me.com.raltatia.repos.TranslationManager;

public final class BaseTenantViewModelFactory implements dagger.internal.Factory
 {
  private final Provider repositoryProvider;
  private final Provider dependencyProvider;

  private BaseTenantViewModelFactory(Provider repositoryProvider,
      Provider dependencyProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static BaseTenantViewModelFactory create(
      Provider repositoryProvider,
      Provider dependencyProvider) {
    return new BaseTenantViewModelFactory(repositoryProvider, dependencyProvider);
  }

  public static BaseTenantViewModel newInstance(TranslationManager repository,
      app.di.AppComponent dependency) {
    return new BaseTenantViewModel(repository, dependency);
  }

  @Override
  public BaseTenantViewModel get() {
    // The providers are untyped, so a provider yielding another type fails here with
    // ClassCastException.
    return newInstance((TranslationManager) repositoryProvider.get(), (app.di.AppComponent) dependencyProvider.get());
  }
}
