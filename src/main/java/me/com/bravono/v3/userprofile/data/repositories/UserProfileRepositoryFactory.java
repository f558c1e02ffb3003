/*
 * Produces UserProfileRepository objects from an AppComponent provider. Each get() fetches the
 * component and constructs a new repository, so nothing is cached here. Obtain the factory with
 * create(), or call newInstance() directly when a component is already at hand.
 */
package me.com.bravono.v3.userprofile.data.repositories;

import app.di.AppComponent;

import dagger.internal.Provider;

public final class UserProfileRepositoryFactory implements dagger.internal.Factory<UserProfileRepository> {
  private final Provider<AppComponent> provider;

  private UserProfileRepositoryFactory(Provider<AppComponent> provider) {
    this.provider = provider;
  }

  @Override
  public UserProfileRepository get() {
    return newInstance(provider.get());
  }

  public static UserProfileRepositoryFactory create(Provider<AppComponent> provider) {
    return new UserProfileRepositoryFactory(provider);
  }

  public static UserProfileRepository newInstance(AppComponent appComponent) {
    return new UserProfileRepository(appComponent);
  }
}
