/*
 * Builds UserProfileViewModel objects from a repository provider and a context provider. Each
 * get() reads both providers and forwards them to newInstance(), which calls the constructor, so
 * every call returns a new view model.
 */
package me.com.bravono.v3.userprofile.presentation.viewmodels;

import android.content.Context;

import dagger.internal.Provider;
import me.com.bravono.v3.userprofile.data.repositories.UserProfileRepository;

public final class UserProfileViewModelFactory implements dagger.internal.Factory<UserProfileViewModel> {
  private final Provider<UserProfileRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  private UserProfileViewModelFactory(Provider<UserProfileRepository> repositoryProvider,
      Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserProfileViewModel get() {
    // The repository provider is read before the context provider, matching newInstance's
    // parameter order.
    return newInstance(repositoryProvider.get(), contextProvider.get());
  }

  public static UserProfileViewModelFactory create(
      Provider<UserProfileRepository> repositoryProvider, Provider<Context> contextProvider) {
    return new UserProfileViewModelFactory(repositoryProvider, contextProvider);
  }

  public static UserProfileViewModel newInstance(UserProfileRepository repository,
      Context context) {
    return new UserProfileViewModel(repository, context);
  }
}
