package me.com.bravono.onboarding.domain.repository;

import bb.e_2;
import app.di.AppComponent;

/**
 * Builds a new PhoneVerificationRepository on every get(), so nothing is cached between calls.
 */
public final class PhoneVerificationRepositoryFactory implements e_2 {
  private final e_2 appComponentProvider;

  private PhoneVerificationRepositoryFactory(e_2 appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public PhoneVerificationRepository get() {
    // A provider that returns something other than an AppComponent fails here with
    // ClassCastException.
    return newInstance((AppComponent) appComponentProvider.get());
  }

  public static PhoneVerificationRepositoryFactory create(
      e_2 appComponentProvider) {
    return new PhoneVerificationRepositoryFactory(appComponentProvider);
  }

  public static PhoneVerificationRepository newInstance(AppComponent appComponent) {
    return new PhoneVerificationRepository(appComponent);
  }
}
