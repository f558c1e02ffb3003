/*
 * Builds PhoneVerificationRepository objects for dependency injection. create wraps a Provider,
 * and each get() call asks it for the app component, casts it to AppComponent and returns a new
 * repository from newInstance, which can also be called directly.
 */
package me.com.bravono.onboarding.domain.repository;

import dagger.internal.Provider;
import app.di.AppComponent;

public final class PhoneVerificationRepositoryFactory implements dagger.internal.Factory {
  private final Provider appComponentProvider;

  private PhoneVerificationRepositoryFactory(Provider appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public PhoneVerificationRepository get() {
    return newInstance((AppComponent) appComponentProvider.get());
  }

  public static PhoneVerificationRepositoryFactory create(
      Provider appComponentProvider) {
    return new PhoneVerificationRepositoryFactory(appComponentProvider);
  }

  public static PhoneVerificationRepository newInstance(AppComponent appComponent) {
    return new PhoneVerificationRepository(appComponent);
  }
}
