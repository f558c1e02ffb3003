package me.com.bravono.v3.landmark.data.repository;

import app.di.AppComponent;

import bb.e_2;

public final class LandMarkRepositoryFactory implements e_2 {
  private final e_2 provider;

  private LandMarkRepositoryFactory(e_2 provider) {
    this.provider = provider;
  }

  @Override
  public LandMarkRepositoryImpl get() {
    // Builds a new LandMarkRepositoryImpl per call; the cast throws unless the provider yields an
    // AppComponent.
    return newInstance((AppComponent) provider.get());
  }

  public static LandMarkRepositoryFactory create(e_2 provider) {
    return new LandMarkRepositoryFactory(provider);
  }

  public static LandMarkRepositoryImpl newInstance(AppComponent appComponent) {
    return new LandMarkRepositoryImpl(appComponent);
  }
}
