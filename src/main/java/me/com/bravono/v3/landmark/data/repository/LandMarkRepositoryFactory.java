/*
 * Supplies LandMarkRepositoryImpl instances: create wraps a provider of the app component, and
 * each get() builds a new repository from it through newInstance.
 */
package me.com.bravono.v3.landmark.data.repository;

import app.di.AppComponent;

import dagger.internal.Provider;

public final class LandMarkRepositoryFactory implements dagger.internal.Factory {
  private final Provider provider;

  private LandMarkRepositoryFactory(Provider provider) {
    this.provider = provider;
  }

  @Override
  public LandMarkRepositoryImpl get() {
    // The provider is untyped, so a value that is not an AppComponent throws ClassCastException
    // here.
    return newInstance((AppComponent) provider.get());
  }

  public static LandMarkRepositoryFactory create(Provider provider) {
    return new LandMarkRepositoryFactory(provider);
  }

  public static LandMarkRepositoryImpl newInstance(AppComponent appComponent) {
    return new LandMarkRepositoryImpl(appComponent);
  }
}
