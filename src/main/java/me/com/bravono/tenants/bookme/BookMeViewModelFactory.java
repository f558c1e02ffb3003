package me.com.bravono.tenants.bookme;

import bb.e_2;

import me.com.raltatia.repos.TranslationManager;

/**
 * Each get() builds a new BookMeViewModel and asks both providers again; nothing is cached here.
 */
public final class BookMeViewModelFactory implements e_2
 {
  private final e_2 repositoryProvider;
  private final e_2 dependencyProvider;

  private BookMeViewModelFactory(
      e_2 repositoryProvider,
      e_2 dependencyProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static BookMeViewModelFactory create(
      e_2 repositoryProvider,
      e_2 dependencyProvider) {
    return new BookMeViewModelFactory(repositoryProvider, dependencyProvider);
  }

  public static BookMeViewModel newInstance(TranslationManager repository,
      Hc.a_2 dependency) {
    return new BookMeViewModel(repository, dependency);
  }

  @Override
  public BookMeViewModel get() {
    // If the providers are passed to create in the wrong order, these casts throw
    // ClassCastException.
    return newInstance((TranslationManager) repositoryProvider.get(), (Hc.a_2) dependencyProvider.get());
  }
}
