/*
 * Builds EnterPasswordRepository objects for dependency injection. create wraps a Provider of the
 * app component, and every get() call reads that Provider, casts the result to AppComponent and
 * constructs a fresh repository through newInstance.
 */
package me.com.bravono.onboarding.domain.repository;

import dagger.internal.Provider;
import app.di.AppComponent;

public final class EnterPasswordRepositoryFactory implements dagger.internal.Factory {
  private final Provider appComponentProvider;

  private EnterPasswordRepositoryFactory(Provider appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public EnterPasswordRepository get() {
    return newInstance((AppComponent) appComponentProvider.get());
  }

  public static EnterPasswordRepositoryFactory create(
      Provider appComponentProvider) {
    return new EnterPasswordRepositoryFactory(appComponentProvider);
  }

  public static EnterPasswordRepository newInstance(AppComponent appComponent) {
    return new EnterPasswordRepository(appComponent);
  }
}
