package me.com.bravono.v3.userprofile.presentation.viewmodels;

import android.content.Context;

import bb.e_2;
import me.com.bravono.v3.userprofile.data.repositories.UserProfileRepository;

/**
 * Each get() builds a new UserProfileViewModel from fresh reads of both sources.
 */
public final class UserProfileViewModelFactory implements e_2<UserProfileViewModel> {
  private final e_2<UserProfileRepository> repositoryProvider;

  private final e_2<Context> contextProvider;

  private UserProfileViewModelFactory(e_2<UserProfileRepository> repositoryProvider,
      e_2<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserProfileViewModel get() {
    // The order must stay repository first, then context, to match the UserProfileViewModel
    // constructor.
    return newInstance(repositoryProvider.get(), contextProvider.get());
  }

  public static UserProfileViewModelFactory create(
      e_2<UserProfileRepository> repositoryProvider, e_2<Context> contextProvider) {
    return new UserProfileViewModelFactory(repositoryProvider, contextProvider);
  }

  public static UserProfileViewModel newInstance(UserProfileRepository repository,
      Context context) {
    return new UserProfileViewModel(repository, context);
  }
}
