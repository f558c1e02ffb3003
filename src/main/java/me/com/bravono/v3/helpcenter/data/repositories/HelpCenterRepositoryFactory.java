package me.com.bravono.v3.helpcenter.data.repositories;

import app.di.AppComponent;

import bb.e_2;

public final class HelpCenterRepositoryFactory implements e_2 {
  private final e_2 provider;

  private HelpCenterRepositoryFactory(e_2 provider) {
    this.provider = provider;
  }

  @Override
  public HelpCenterRepository get() {
    // Builds a fresh repository on every call; the cast throws if the provider's value is not an
    // AppComponent.
    return newInstance((AppComponent) provider.get());
  }

  public static HelpCenterRepositoryFactory create(e_2 provider) {
    return new HelpCenterRepositoryFactory(provider);
  }

  public static HelpCenterRepository newInstance(AppComponent appComponent) {
    return new HelpCenterRepository(appComponent);
  }
}
