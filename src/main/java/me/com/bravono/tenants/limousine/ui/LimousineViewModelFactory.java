/*
 * Builds a LimousineViewModel from two untyped providers. create stores them, and each get() call
 * pulls a TranslationManager and an AppComponent and passes them to newInstance, so every call
 * yields a new view model.
 */
package me.com.bravono.tenants.limousine.ui;

import dagger.internal.Provider;

import me.com.raltatia.repos.TranslationManager;

public final class LimousineViewModelFactory implements dagger.internal.Factory
 {
  private final Provider repositoryProvider;
  private final Provider dependencyProvider;

  private LimousineViewModelFactory(Provider repositoryProvider,
      Provider dependencyProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static LimousineViewModelFactory create(
      Provider repositoryProvider,
      Provider dependencyProvider) {
    return new LimousineViewModelFactory(repositoryProvider, dependencyProvider);
  }

  public static LimousineViewModel newInstance(TranslationManager repository,
      app.di.AppComponent dependency) {
    return new LimousineViewModel(repository, dependency);
  }

  @Override
  public LimousineViewModel get() {
    // The providers are untyped, so a provider yielding another type fails here with
    // ClassCastException.
    return newInstance((TranslationManager) repositoryProvider.get(), (app.di.AppComponent) dependencyProvider.get());
  }
}
