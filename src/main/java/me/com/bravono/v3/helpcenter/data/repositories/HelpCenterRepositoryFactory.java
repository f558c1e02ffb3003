/*
 * Supplies HelpCenterRepository instances: create wraps a provider of the app component, and each
 * get() call builds a new repository from it through newInstance.
 */
package me.com.bravono.v3.helpcenter.data.repositories;

import app.di.AppComponent;

import dagger.internal.Provider;

public final class HelpCenterRepositoryFactory implements dagger.internal.Factory {
  private final Provider provider;

  private HelpCenterRepositoryFactory(Provider provider) {
    this.provider = provider;
  }

  @Override
  public HelpCenterRepository get() {
    // The provider is untyped, so a value that is not an AppComponent throws ClassCastException
    // here.
    return newInstance((AppComponent) provider.get());
  }

  public static HelpCenterRepositoryFactory create(Provider provider) {
    return new HelpCenterRepositoryFactory(provider);
  }

  public static HelpCenterRepository newInstance(AppComponent appComponent) {
    return new HelpCenterRepository(appComponent);
  }
}
