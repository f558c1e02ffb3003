package me.com.bravono.v3.userprofile.data.repositories;

import app.di.AppComponent;

import bb.e_2;

/**
 * Each get() builds a new UserProfileRepository from whatever AppComponent the source returns at
 * that moment. Nothing is cached here.
 */
public final class UserProfileRepositoryFactory implements e_2<UserProfileRepository> {
  private final e_2<AppComponent> provider;

  private UserProfileRepositoryFactory(e_2<AppComponent> provider) {
    this.provider = provider;
  }

  @Override
  public UserProfileRepository get() {
    return newInstance(provider.get());
  }

  public static UserProfileRepositoryFactory create(e_2<AppComponent> provider) {
    return new UserProfileRepositoryFactory(provider);
  }

  public static UserProfileRepository newInstance(AppComponent appComponent) {
    return new UserProfileRepository(appComponent);
  }
}
