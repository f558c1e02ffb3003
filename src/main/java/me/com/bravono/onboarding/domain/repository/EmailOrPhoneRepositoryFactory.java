/*
 * Builds EmailOrPhoneRepository objects for dependency injection. create wraps a Provider of the
 * app component, and each get() call asks that Provider for it, casts it to AppComponent and
 * constructs a new repository through newInstance.
 */
package me.com.bravono.onboarding.domain.repository;

import dagger.internal.Provider;
import app.di.AppComponent;

public final class EmailOrPhoneRepositoryFactory implements dagger.internal.Factory {
  private final Provider appComponentProvider;

  private EmailOrPhoneRepositoryFactory(Provider appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public EmailOrPhoneRepository get() {
    return newInstance((AppComponent) appComponentProvider.get());
  }

  public static EmailOrPhoneRepositoryFactory create(
      Provider appComponentProvider) {
    return new EmailOrPhoneRepositoryFactory(appComponentProvider);
  }

  public static EmailOrPhoneRepository newInstance(AppComponent appComponent) {
    return new EmailOrPhoneRepository(appComponent);
  }
}
