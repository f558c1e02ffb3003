/*
 * Builds a BookMeViewModel from two untyped providers. create stores them, and each get() call
 * pulls a TranslationManager and an AppComponent and passes them to newInstance, so every call
 * yields a new view model.
 */
package me.com.bravono.tenants.bookme;

import dagger.internal.Provider;

import me.com.raltatia.repos.TranslationManager;

public final class BookMeViewModelFactory implements dagger.internal.Factory
 {
  private final Provider repositoryProvider;
  private final Provider dependencyProvider;

  private BookMeViewModelFactory(
      Provider repositoryProvider,
      Provider dependencyProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static BookMeViewModelFactory create(
      Provider repositoryProvider,
      Provider dependencyProvider) {
    return new BookMeViewModelFactory(repositoryProvider, dependencyProvider);
  }

  public static BookMeViewModel newInstance(TranslationManager repository,
      app.di.AppComponent dependency) {
    return new BookMeViewModel(repository, dependency);
  }

  @Override
  public BookMeViewModel get() {
    // The providers are untyped, so a provider yielding another type fails here with
    // ClassCastException.
    return newInstance((TranslationManager) repositoryProvider.get(), (app.di.AppComponent) dependencyProvider.get());
  }
}
